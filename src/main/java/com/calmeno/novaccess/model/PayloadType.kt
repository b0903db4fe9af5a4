/*
 * Payload kinds keyed by their wire string, which Gson also maps through SerializedName.
 */
package com.calmeno.novaccess.model

import com.google.gson.annotations.SerializedName

enum class PayloadType(val value: String) {
  @SerializedName("new_secret_key")
  NEW_SECRET_KEY("new_secret_key");

  companion object {
    /**
     * Gives null when no constant's value matches the string.
     */
    fun fromValue(value: String) = PayloadType.values().firstOrNull { it.value == value }
  }
}
