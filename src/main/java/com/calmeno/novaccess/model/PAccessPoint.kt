/*
 * Access point id, read by Gson from the JSON field access_point_id.
 */
package com.calmeno.novaccess.model

import com.google.gson.annotations.SerializedName

data class PAccessPoint(@SerializedName("access_point_id") val id: Int)
