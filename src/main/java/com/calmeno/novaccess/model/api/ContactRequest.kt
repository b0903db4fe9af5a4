/*
 * Holds a message subject and body, which CreateContactRequestParams wraps for sending.
 */
package com.calmeno.novaccess.model.api

data class ContactRequest(val subject: String, val content: String)
