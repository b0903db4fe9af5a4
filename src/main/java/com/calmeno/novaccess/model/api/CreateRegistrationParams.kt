/*
 * Pairs an activation token with Registration details; either may be null, and Gson leaves null
 * fields out of the JSON by default.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class CreateRegistrationParams(@SerializedName("activation_token")
                                    val activationToken: String?,
                                    val registration: Registration?)
