/*
 * Holds one Order to send as the parameters of an order update.
 */
package com.calmeno.novaccess.model.api

data class UpdateOrderParams(
    val order: Order
)
