/*
 * Nests a ContactRequest under the contact_request JSON key in the request body.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class CreateContactRequestParams(@SerializedName("contact_request")val request: ContactRequest)
