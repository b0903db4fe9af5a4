/*
 * Stand-in for com.android.billingclient.api.ConsumeResponseListener of Google Play Billing Library
 * 1.x (int response codes).
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
