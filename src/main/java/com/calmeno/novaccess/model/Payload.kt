/*
 * Pairs a payload type with an untyped value that may be null.
 */
package com.calmeno.novaccess.model

data class Payload(val type: PayloadType,
                   val value: Any?)
