/*
 * Holds optional, mutable first and last names, serialized as first_name and last_name.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class Activation(
    @SerializedName("first_name") var firstName: String? = null,
    @SerializedName("last_name") var lastName: String? = null
)
