/*
 * Holds one order as read from JSON by Gson: access quantity and the new quantity to apply,
 * creation, update, verification and expiry dates, status, purchase information, optional in-app
 * product and granted accesses; SerializedName binds snake_case keys to these properties.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName
import java.util.Date

data class OrderWithAccess (
    val id:Int,
    @SerializedName("created_at")
    val createdAt: Date?=null,
    @SerializedName("updated_at")
    val updatedAt: Date?=null,
    val number:String?=null,
    @SerializedName("access_quantity")
    val quantity:Int=0,
    @SerializedName("new_access_quantity_to_apply")
    val newQuantity:Int=0,
    @SerializedName("verified_at")
    val verifiedAt: Date?=null,
    @SerializedName("expired_at")
    val expiredAt: Date?=null,
    val status: OrderStatus?=OrderStatus.PENDING,
    @SerializedName("purchase_information")
    val information: PurchaseInformation,
    @SerializedName("in_app_product")
    val inAppProduct: InAppProduct?=null,
    val accesses:List<Access>?=null
)
