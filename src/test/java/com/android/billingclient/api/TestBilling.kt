package com.android.billingclient.api

/** Switches the billing stand-in's purchase flow (package-private) for a test; unpaid() restores it. */
object TestBilling {
    fun paid(orderId: String, token: String) {
        BillingClient.purchaseFlow = BillingClient.PurchaseFlow { _, params ->
            Purchase(params.skuDetails.sku, orderId, token, "com.calmeno.novaccess", System.currentTimeMillis(), false)
        }
    }

    fun unpaid() {
        BillingClient.purchaseFlow = BillingClient.UNPAID
    }
}
