/*
 * Wraps a single token string in a one-field data class.
 */
package com.calmeno.novaccess.model.api

data class RevokeUserAuthParams(val token: String)
