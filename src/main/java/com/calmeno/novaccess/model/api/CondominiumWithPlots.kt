/*
 * Holds a condominium and its plots as Gson reads them from JSON, with snake_case keys mapped to
 * camelCase fields through SerializedName.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

/**
 * Every field except id and title is nullable, so a missing plots list or address part shows up as
 * null.
 */
data class CondominiumWithPlots(val id: Int,
                                val title: String,
                                val address: String? = null,
                                @SerializedName("address_complement")
                                val addressComplement: String? = null,
                                @SerializedName("zip_code")
                                val zipCode: String? = null,
                                val city: String? = null,
                                val country: String? = null,
                                val plots: List<Plot>? = null)
