/*
 * Wraps a Google Play BillingClient and relays its asynchronous results into MainViewModel fields
 * through postValue, so callers watch the view model instead of getting return values. connect
 * starts setup; the helper is itself the listener for setup, purchase updates and SKU detail
 * responses, and those override callbacks post the outcomes. setSkus stores the lists that
 * queryAllInAppProducts and queryAllSubsProducts read later. queryPurchases runs the blocking
 * query on the IO dispatcher and posts from a main-thread scope. When viewModel is null, every
 * result is only logged or dropped.
 */
package com.calmeno.novaccess.interfaces

import android.app.Activity
import android.app.Application

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.calmeno.novaccess.utils.RequestStates
import com.calmeno.novaccess.utils.log
import com.calmeno.novaccess.viewmodel.MainViewModel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PlayStoreHelper( private val context: Application,
                       internal val viewModel: MainViewModel?
): BillingClientStateListener, PurchasesUpdatedListener, SkuDetailsResponseListener {

    companion object {
        private val TAG = PlayStoreHelper::class.java.simpleName
    }

    /**
     * Both lists start empty, so a queryAll call made before setSkus sends an empty SKU list.
     */
    private var skus: List<String> = listOf()
    private var skusSubs: List<String> = listOf()

    // BILLING

    internal val billingClient: BillingClient by lazy {
        // Built on first use; passing this as listener routes every purchase update to
        // onPurchasesUpdated.
        BillingClient.newBuilder(context).
            setListener(this).
            build()
    }


    // PUBLIC

    fun connect() {
        // IN_PROGRESS stays until onBillingSetupFinished replaces it with SUCCESS or FAILED.
        viewModel?.storeConnectionState?.postValue(RequestStates.IN_PROGRESS)
        // Start the setup. This is asynchronous and the specified listener will be called once setup completes.
        // It also starts to report all the new purchases through onPurchasesUpdated() callback.
        billingClient.startConnection(this)
    }

    // call it BEFORE any query, to define all possible skus the app manages
    fun setSkus(skus: List<String>, skusSubs: List<String>) {
        log(skus.toString(), TAG)
        log(skusSubs.toString(), TAG)
        this.skus = skus
        this.skusSubs = skusSubs
    }

    fun queryAllInAppProducts() {
        // Spreads the stored list into the vararg form expected by queryInAppProducts.
        queryInAppProducts(*skus.toTypedArray())
    }
    fun queryAllSubsProducts() {
        querySubsProducts(*skusSubs.toTypedArray())
    }

    fun queryInAppProducts(vararg products: String) {
        queryProductsDetails(products, BillingClient.SkuType.INAPP)
    }
    fun querySubsProducts(vararg products: String) {
        queryProductsDetails(products, BillingClient.SkuType.SUBS)
    }


    /**
     * The type picks in-app or subscription details; the answer comes back in
     * onSkuDetailsResponse, not from this call.
     */
    fun queryProductsDetails(products: Array<out String>, @BillingClient.SkuType type: String) {
        val skuDetailsParamsBuilder = SkuDetailsParams.newBuilder()
        skuDetailsParamsBuilder.
            setSkusList( products.asList() ).
            setType(type)
        billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), this)
    }

    /**
     * Returns only the launch response code; the purchase result itself arrives later in
     * onPurchasesUpdated. The account id is the user's phone, or null when there is no view model
     * or user.
     */
    fun purchase(activity: Activity, product: SkuDetails): Int {
        val flowParams = BillingFlowParams.newBuilder()
            .setAccountId(viewModel?.user?.value?.phone)
            .setSkuDetails(product)
            .build()
        return billingClient.launchBillingFlow(activity, flowParams)
    }

    fun consume(purchase: Purchase, callback: (responseCode: Int, purchaseToken: String) -> Unit) {
        // The callback gets the response code and the consumed purchase token.
        billingClient.consumeAsync(purchase.purchaseToken, callback)
    }

    /**
     * Returns the Job so callers can wait for or cancel it; the result is posted to the same
     * purchases field that onPurchasesUpdated fills, so the latest post wins.
     */
    fun queryPurchases(type: String = BillingClient.SkuType.INAPP): Job = uiScope.launch {
        val result = async(bgDispatcher) {
            billingClient.queryPurchases(type)
        }.await()
        viewModel?.purchases?.postValue(result.purchasesList)
    }

    // BILLING STATE LISTENER

    override fun onBillingServiceDisconnected() {
        // Reconnects at once, which also resets the connection state to IN_PROGRESS.
        connect()
    }
    override fun onBillingSetupFinished(responseCode: Int) {
        log( "Billing setup: ${responseCode == BillingClient.BillingResponse.OK}", TAG )
        // Any code other than OK counts as FAILED.
        viewModel?.storeConnectionState?.postValue( if( responseCode == BillingClient.BillingResponse.OK ) RequestStates.SUCCESS else RequestStates.FAILED )
    }

    // PURCHASE LISTENER

    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        log( "Purchases updated: ${responseCode == BillingClient.BillingResponse.OK}", TAG )
        // The raw code is posted on every update, including non-OK ones, while purchases are
        // posted only on OK.
        viewModel?.billingResponse?.postValue(responseCode)
        if( responseCode == BillingClient.BillingResponse.OK )
            viewModel?.purchases?.postValue(purchases)
    }

    // QUERY LISTENER

    override fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: MutableList<SkuDetails>?) {
        log( "Details response: ${responseCode == BillingClient.BillingResponse.OK}", TAG )
        if( responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null ) {
            // The first item's type decides the target: a list of SUBS details goes to subs, INAPP
            // goes to products, and an empty list posts nothing.
            skuDetailsList.getOrNull(0)?.let {
                if( it.type != BillingClient.SkuType.INAPP )
                    viewModel?.subs?.postValue(skuDetailsList)
                else
                    viewModel?.products?.postValue(skuDetailsList)
            }
        }
    }

    // COROUTINES

    private val uiScope = CoroutineScope(Dispatchers.Main)
    internal val bgDispatcher: CoroutineDispatcher = Dispatchers.IO

}
