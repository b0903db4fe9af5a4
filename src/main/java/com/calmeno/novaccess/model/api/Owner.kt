/*
 * Person names plus a me flag; Gson maps first_name and last_name keys.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class Owner (
    val me:Boolean,
    @SerializedName("first_name")
    val firstName:String,
    @SerializedName("last_name")
    val lastName:String,
    val name:String
)
