/*
 * Carries one required phone number, written under the mobile_phone_number JSON key.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class CreatePasswordParams(@SerializedName("mobile_phone_number")val phone: String)
