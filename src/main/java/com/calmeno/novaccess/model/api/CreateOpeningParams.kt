/*
 * Sends one timestamp under opened_at; its text form follows Gson's configured date format.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

import java.util.Date

data class CreateOpeningParams(@SerializedName("opened_at")val openedAt: Date)
