/*
 * Gson model of an OAuth token response; every field is nullable, and the defaults apply when
 * Kotlin code constructs it.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class OAuthToken(
    @SerializedName("access_token")
    val accessToken: String?,

    @SerializedName("created_at")
    val createdAt: Long? = 0,

    @SerializedName("expires_in")
    val expiresIn: Long? = 0,

    @SerializedName("token_type")
    val type: String? = "Bearer"
)
