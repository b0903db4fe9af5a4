/*
 * Describes a user's access to a condominium: status flags, the user, permissions, invitation,
 * optional purchase and nullable lifecycle dates that Gson parses into java.util.Date.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * The userType default of OWNER applies when this is built in Kotlin; Gson creates it without this
 * constructor, so a missing user_type key leaves it null.
 */
data class CondominiumAccess(
        val id: Int,
        val main: Boolean,
        val owner: Boolean,
        val usable: Boolean,
        val user: Owner,
        val title: String,
        val permissions: Permissions,
        val invitation: Invitation,
        @SerializedName("started_at") val startedAt: Date? = null,
        @SerializedName("finished_at") val finishedAt: Date? = null,
        @SerializedName("expired_at") val expiredAt: Date? = null,
        @SerializedName("associated_at") val associatedAt: Date? = null,
        @SerializedName("owner_title") val ownerTitle: String? = null,
        @SerializedName("user_type") val userType: UserType? = UserType.OWNER,
        @SerializedName("in_app_product") val inAppProduct: InAppProduct? = null
)
