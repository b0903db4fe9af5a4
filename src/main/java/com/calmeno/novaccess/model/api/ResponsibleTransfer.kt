/*
 * Models the person that plots are handed over to, with contact and postal details mapped to
 * snake_case JSON keys through Gson.
 */
package com.calmeno.novaccess.model.api

import com.calmeno.novaccess.utils.Gender
import com.google.gson.annotations.SerializedName

/**
 * Only mobilePhone, firstName and lastName have no default. plotIds starts as an empty list, and
 * gender is the one mutable field, starting at Gender.MALE.
 */
data class ResponsibleTransfer(
    @SerializedName("mobile_phone_number")
    val mobilePhone: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("plot_ids")
    val plotIds: List<Int> = emptyList(),
    @SerializedName("phone_number")
    val phone: String?=null,
    val email: String? = null,
    val address: String?=null,
    @SerializedName("address_complement")
    val addressComplement: String?=null,
    @SerializedName("zip_code")
    val zipCode: String?=null,
    val city: String?=null,
    val country: String?=null,
    var gender: String? = Gender.MALE
)
