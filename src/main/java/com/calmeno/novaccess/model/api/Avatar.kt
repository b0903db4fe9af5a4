/*
 * Carries an avatar's image url and thumbnail url, both nullable.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class Avatar(
        var url: String? = null,
        @SerializedName("thumbnail_url") var thumbnail: String? = null
)
