/*
 * Describes one access point: its Bluetooth address, UUID, version, title, current and new secret
 * keys, and the key timestamps.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Kotlin callers that omit secretKey get a fixed default string; bluetoothAddress and all three
 * key dates may be null.
 */
data class AccessPoint(
    val id: Int,
    @SerializedName("bluetooth_address")
    val bluetoothAddress: String?,
    val uuid: String,
    val version: String,
    @SerializedName("secret_key")
    val secretKey: String = "YOUR_DEFAULT_SECRET_KEY",
    @SerializedName("new_secret_key")
    val newSecretKey: String,
    @SerializedName("secret_key_expired_at") val keyExpiredAt: Date?,
    @SerializedName("new_secret_key_set_at") val keySetAt: Date?,
    @SerializedName("new_secret_key_generated_at") val keyGeneratedAt: Date?,
    val title: String
)
