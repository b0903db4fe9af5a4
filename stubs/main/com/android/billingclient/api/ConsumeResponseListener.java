/*
 * Stand-in for com.android.billingclient.api.ConsumeResponseListener of Google Play Billing Library 1.x
 * (int response codes; not served by any reachable registry).
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
