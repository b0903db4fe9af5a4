/*
 * Carries one required password field, written under the password key.
 */
package com.calmeno.novaccess.model.api

data class DeleteRegistrationParams(
    val password: String
)
