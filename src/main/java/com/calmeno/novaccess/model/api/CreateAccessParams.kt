/*
 * Wraps AccessParams under an access key, nesting it in the request body.
 */
package com.calmeno.novaccess.model.api

data class CreateAccessParams(val access: AccessParams)
