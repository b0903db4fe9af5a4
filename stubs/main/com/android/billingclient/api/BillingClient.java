/*
 * Stand-in for com.android.billingclient.api.BillingClient of Google Play Billing Library 1.x (int
 * response codes). Only the members the app calls.
 *
 * No billing service is reached. The client:
 * - connects at once: onBillingSetupFinished(OK), posted to the main thread;
 * - answers SKU details from its catalog, the class-path resource /billing_catalog.json
 *   (stubs/resources/billing_catalog.json), filtered by the requested skus and type;
 * - holds no purchases: queryPurchases answers an empty list;
 * - answers every purchase as unpaid: launchBillingFlow returns OK, then
 *   onPurchasesUpdated(USER_CANCELED, null) is posted to the main thread.
 *
 * Test seam: the static field {@link #purchaseFlow} is package-private, so only code in package
 * com.android.billingclient.api (a helper among the tests, src/test/java/com/android/billingclient/api/)
 * can replace the default UNPAID flow with one that returns a Purchase, e.g.
 *     BillingClient.purchaseFlow = (activity, params) -> new Purchase(params.getSkuDetails().getSku(), ...);
 * It is then delivered as onPurchasesUpdated(OK, [purchase]). Set it back to UNPAID afterwards.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    /** SKU types; used by the app both as an annotation and for its String constants. */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Response codes (1.x name). */
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    /** The same response codes (later name). */
    public @interface BillingResponseCode {
        int OK = BillingResponse.OK;
    }

    /** Decides the outcome of a purchase flow: the Purchase made, or null when nothing was paid. */
    interface PurchaseFlow {
        Purchase purchase(Activity activity, BillingFlowParams params);
    }

    /** The default flow: the user never pays. */
    static final PurchaseFlow UNPAID = (activity, params) -> null;

    /** Package-private test seam (see the top of this file). */
    static PurchaseFlow purchaseFlow = UNPAID;

    private static final String CATALOG = "/billing_catalog.json";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : readCatalog()) {
            if (details.getType().equals(params.getType()) && params.getSkusList().contains(details.getSku()))
                found.add(details);
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.OK, found));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        PurchaseFlow flow = purchaseFlow;
        mainHandler.post(() -> {
            Purchase purchase = flow.purchase(activity, params);
            if (purchase == null)
                listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            else
                listener.onPurchasesUpdated(BillingResponse.OK, new ArrayList<>(Collections.singletonList(purchase)));
        });
        return BillingResponse.OK;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        mainHandler.post(() -> consumeListener.onConsumeResponse(BillingResponse.OK, purchaseToken));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>());
    }

    private static List<SkuDetails> readCatalog() {
        try (InputStream in = BillingClient.class.getResourceAsStream(CATALOG)) {
            if (in == null)
                throw new IllegalStateException("missing class-path resource " + CATALOG);
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<SkuDetails> catalog = new ArrayList<>();
            for (int i = 0; i < array.length(); i++)
                catalog.add(new SkuDetails(array.getJSONObject(i)));
            return catalog;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + CATALOG, e);
        }
    }
}
