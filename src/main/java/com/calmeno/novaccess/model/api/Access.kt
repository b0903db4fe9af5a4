/*
 * Holds one access record, read through Gson, that ties a user to a condominium and to its parking
 * spaces and access points.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Kotlin callers that leave out the three dates get null, and userType defaults to OWNER;
 * SerializedName maps the snake_case JSON keys.
 */
data class Access(
    val id: Int,
    val main: Boolean,
    val owner: Boolean,
    val title: String?,
    val usable: Boolean,
    val condominium: Condominium,
    @SerializedName("parking_spaces") val parkingSpaces: List<ParkingSpaceWithPlot>,
    @SerializedName("access_points") val accessPoints: List<AccessPoint>,
    @SerializedName("started_at") val startedAt: Date? = null,
    @SerializedName("finished_at") val finishedAt: Date? = null,
    @SerializedName("associated_at") val associatedAt: Date? = null,
    @SerializedName("user_type") val userType: UserType? = UserType.OWNER
)
