/*
 * Wraps OrderParams under an order key, nesting it in the request body.
 */
package com.calmeno.novaccess.model.api

data class CreateOrderParams(val order: OrderParams)
