/*
 * Stand-in for com.android.billingclient.api.BillingClientStateListener of Google Play Billing
 * Library 1.x (int response codes).
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);
    void onBillingServiceDisconnected();
}
