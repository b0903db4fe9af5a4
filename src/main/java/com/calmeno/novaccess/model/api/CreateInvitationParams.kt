/*
 * Wraps an Invitation under an invitation key, nesting it in the request body.
 */
package com.calmeno.novaccess.model.api

data class CreateInvitationParams(val invitation: Invitation)
