/*
 * Stand-in for com.android.billingclient.api.Purchase (and Purchase.PurchasesResult) of Google Play
 * Billing Library 1.x. The BillingClient stand-in makes none by itself (every purchase is unpaid);
 * the package-private constructor is for the test seam described in BillingClient.java.
 */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    private final String sku;
    private final String orderId;
    private final String purchaseToken;
    private final String packageName;
    private final long purchaseTime;
    private final boolean autoRenewing;

    Purchase(String sku, String orderId, String purchaseToken, String packageName,
             long purchaseTime, boolean autoRenewing) {
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.packageName = packageName;
        this.purchaseTime = purchaseTime;
        this.autoRenewing = autoRenewing;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    @Override
    public String toString() {
        return "Purchase: " + sku + " " + orderId;
    }

    /** The answer of BillingClient.queryPurchases. */
    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
