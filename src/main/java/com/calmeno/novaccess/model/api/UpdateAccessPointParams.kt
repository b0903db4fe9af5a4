/*
 * Maps the new secret key's generation time to the JSON key new_secret_key_generated_at.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UpdateAccessPointParams(
    @SerializedName("new_secret_key_generated_at")
    val keyGeneratedAt: Date)
