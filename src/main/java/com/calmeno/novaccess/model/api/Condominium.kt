/*
 * Describes a condominium by id and title; every address field is nullable, so a payload may leave
 * any of them out.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class Condominium(
        val id: Int,
        val title: String,
        val address: String? = null,
        @SerializedName("address_complement") val addressComplement: String? = null,
        @SerializedName("zip_code") val zipCode: String? = null,
        val city: String? = null,
        val country: String? = null
)
