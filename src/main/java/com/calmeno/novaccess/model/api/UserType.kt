/*
 * Each user kind carries a value string equal to its SerializedName, so JSON and value agree.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

enum class UserType(val value: String) {
    @SerializedName("owner")
    OWNER("owner"),

    @SerializedName("family")
    FAMILY("family"),

    @SerializedName("tenant")
    TENANT("tenant"),

    @SerializedName("other")
    OTHER("other")
}
