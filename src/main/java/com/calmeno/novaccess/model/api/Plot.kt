/*
 * Models a plot with an optional title and its parking spaces, using Gson key names.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class Plot(
    val id: Int,
    val title: String?,

    @SerializedName("parking_spaces")
    val parkingSpaces: List<ParkingSpace>
)
