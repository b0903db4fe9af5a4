/*
 * Stand-in for com.android.billingclient.api.PurchasesUpdatedListener of Google Play Billing
 * Library 1.x (int response codes).
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
