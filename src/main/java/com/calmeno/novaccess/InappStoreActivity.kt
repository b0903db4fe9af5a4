/*
 * Runs the purchase of a product through Google Play Billing, tied to an order on the backend. On
 * creation the view model fetches products; their store ids are split into one-time and
 * subscription lists for storeHelper, which then connects, and a successful connection queries
 * existing purchases and product details. A successful onDataProceed at PRODUCT_SELECTION moves to
 * PAYMENT, which creates a backend order and then launches the Play flow, or first asks about a
 * subscription. The purchases observer finalizes the matching order, reads it back and finishes
 * with its first access id, guarded by shouldCloseActivity, which the billing-response observer
 * sets.
 */
package com.calmeno.novaccess

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.calmeno.novaccess.databinding.ActivityInappStoreBinding
import com.calmeno.novaccess.fragments.BadgeOrderStep1Fragment
import com.calmeno.novaccess.fragments.ProcessStepFragmentListener
import com.calmeno.novaccess.interfaces.PlayStoreHelper
import com.calmeno.novaccess.model.api.Access
import com.calmeno.novaccess.model.api.CreateOrderParams
import com.calmeno.novaccess.model.api.Order
import com.calmeno.novaccess.model.api.OrderParams
import com.calmeno.novaccess.model.api.PurchaseInformation
import com.calmeno.novaccess.model.api.UpdateOrderParams
import com.calmeno.novaccess.utils.Errors
import com.calmeno.novaccess.utils.RequestStates
import com.calmeno.novaccess.utils.log
import java.util.Date

class InappStoreActivity : BaseActivity<ActivityInappStoreBinding>(R.layout.activity_inapp_store),
    ProcessStepFragmentListener {

    companion object {
        private val TAG = InappStoreActivity::class.java.simpleName
        /**
         * The subscription dialog appears only when the chosen SKU equals this id and the
         * launching intent allowed subscriptions; every other SKU goes straight to a one-time
         * purchase.
         */
        private const val CAN_BE_SUBSCRIPTION = "com.calmeno.novaccess.ibadge1mois"
    }

    private var subscriptionsAvailable = false
    /**
     * Built on first access, from the observers or the purchase flow, rather than when the
     * activity object is constructed.
     */
    internal val storeHelper: PlayStoreHelper by lazy {
        PlayStoreHelper(application, mViewModel)
    }

    /**
     * Set only when billingResponse reports OK and reset before finishing, so the
     * finalize-and-fetch path in the purchases observer finishes the activity at most once.
     */
    internal var shouldCloseActivity = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra defaults to false, which disables the subscription dialog.
        subscriptionsAvailable = intent.getBooleanExtra("subscriptions_available", false)
        mViewModel?.fetchProducts()
    }

    override fun setupView() {
        super.setupView()
        // The product list is the first step; the payment step has no fragment of its own.
        supportFragmentManager.beginTransaction().replace(R.id.container, BadgeOrderStep1Fragment.newInstance()).commit()
    }

    override fun setupObservers() {
        super.setupObservers()
        // Reads skus.value again instead of the lambda argument; a product with subscription =
        // true goes to subsForQuery, any other to skusForQuery.
        mViewModel?.skus?.observe(this, Observer {
            val skusForQuery = ArrayList<String>()
            val subsForQuery = ArrayList<String>()
            mViewModel?.skus?.value?.let { skus ->
                skus.forEach { sku ->
                    if (sku.subscription) {
                        subsForQuery.add(sku.storeId)
                    } else {
                        skusForQuery.add(sku.storeId)
                    }
                }
            }
            // Each emission of skus replaces both id lists and calls connect again.
            storeHelper.setSkus(skusForQuery, subsForQuery)
            storeHelper.connect()
        })

        // Only SUCCESS triggers the three queries; every other state is ignored.
        mViewModel?.storeConnectionState?.observe(this, Observer { state ->
            if (state == RequestStates.SUCCESS) {
                storeHelper.queryPurchases()
                storeHelper.queryAllInAppProducts()
                storeHelper.queryAllSubsProducts()
            }
        })

        // A failure code only resets currentStep without calling showPurchaseStep, so no fragment
        // or dialog changes; OK only arms shouldCloseActivity for the purchases observer.
        mViewModel?.billingResponse?.observe(this, Observer { rc ->
            if (rc != BillingClient.BillingResponseCode.OK) {
                Toast.makeText(this, "Error processing purchase #$rc", Toast.LENGTH_LONG).show()
                currentStep = PurchaseStep.PRODUCT_SELECTION
            } else {
                Toast.makeText(this, "iBadge purchase completed", Toast.LENGTH_LONG).show()
                shouldCloseActivity = true
            }
        })

        mViewModel?.purchases?.observe(this, Observer { purchases ->
            purchases?.let {
                log("$purchases", TAG)
            }
            // Only a purchase whose sku equals the chosen SkuDetails in cab is finalized; every
            // purchase, matched or not, still reaches the consume step below.
            purchases?.forEach { purchase ->
                if (purchase.sku == mViewModel?.cab?.value?.sku) {
                    val relatedProduct =
                        mViewModel?.skus?.value?.firstOrNull { it.storeId == purchase.sku }
                    relatedProduct?.let {
                        // ordersToFinalize maps a backend product id to its order id; with no
                        // entry, nothing is sent to the backend.
                        val orderId = mViewModel?.ordersToFinalize?.value?.get(it.id)
                        orderId?.let {
                            val info = PurchaseInformation(
                                purchase.orderId,
                                purchase.purchaseToken,
                                purchase.sku,
                                purchase.packageName,
                                Date(purchase.purchaseTime),
                                purchase.isAutoRenewing
                            )

                            val order = Order(orderId, information = info)
                            val params = UpdateOrderParams(order = order)
                            // The failure callback is empty, so a failed finalize leaves the entry
                            // in ordersToFinalize and cab unchanged.
                            mViewModel?.finalizeOrder(
                                orderId,
                                params,
                                { rc ->
                                    if (rc == 200) {
                                        // With 200, a non-null order and the flag armed, the first
                                        // access is returned; the failure callback still finishes
                                        // with success true but no access, so the caller gets -1.
                                        mViewModel?.getOrder(
                                            orderId,
                                            { rc, orderWithAccess ->
                                                if (rc == 200 && orderWithAccess != null && shouldCloseActivity) {
                                                    shouldCloseActivity = false
                                                    finishPurchase(
                                                        true,
                                                        orderWithAccess.accesses?.firstOrNull()
                                                    )
                                                }
                                            },
                                            {
                                                finishPurchase(true, null)
                                            }
                                        )
                                        // Runs right after getOrder is issued, not when it
                                        // answers; clearing cab stops a later purchases emission
                                        // from finalizing the same order again.
                                        mViewModel?.ordersToFinalize?.value?.remove(relatedProduct.id)
                                        mViewModel?.cab?.postValue(null)
                                    }
                                },
                                { }
                            )
                        }
                    }
                }
                // Non-renewing purchases are consumed so the same product can be bought again; the
                // result code is ignored and only the token is logged.
                if (!purchase.isAutoRenewing) {
                    storeHelper.consume(purchase) { rc, token ->
                        log("$token consumed", TAG)
                    }
                }
            }
        })
    }

    /**
     * Only PAYMENT steps back to product selection; from PRODUCT_SELECTION or SUCCESS the activity
     * finishes as cancelled.
     */
    override fun handleBackRequest() {
        val newStep = when (currentStep) {
            PurchaseStep.PAYMENT -> PurchaseStep.PRODUCT_SELECTION
            else -> null
        }
        newStep?.let {
            showPurchaseStep(it)
        } ?: finishPurchase(false)
    }

    /**
     * The loader is hidden first whatever the outcome; a failure keeps the current step.
     */
    override fun onDataProceed(success: Boolean, error: Errors?) {
        showProgress(false)
        if (success) {
            val newStep = when (currentStep) {
                PurchaseStep.PRODUCT_SELECTION -> PurchaseStep.PAYMENT
                // Reaching SUCCESS only records the step, because showPurchaseStep acts on PAYMENT
                // alone.
                PurchaseStep.PAYMENT -> PurchaseStep.SUCCESS
                PurchaseStep.SUCCESS -> null
            }
            newStep?.let {
                showPurchaseStep(it)
            }
        }
    }

    override fun onInputValidated(validated: Boolean) {}

    /**
     * The caller reads "access" as -1 when no access is known.
     */
    private fun finishPurchase(success: Boolean, access: Access? = null) {
        val resultIntent = Intent()
        resultIntent.putExtra("access", access?.id ?: -1)
        setResult(if (success) RESULT_OK else RESULT_CANCELED, resultIntent)
        finish()
    }

    /**
     * Starts at PRODUCT_SELECTION to match the fragment placed in setupView.
     */
    private var currentStep = PurchaseStep.PRODUCT_SELECTION

    enum class PurchaseStep { PRODUCT_SELECTION, PAYMENT, SUCCESS }

    /**
     * If cab holds no SkuDetails, nothing launches, yet currentStep still becomes PAYMENT.
     */
    private fun showPurchaseStep(step: PurchaseStep) {
        when (step) {
            PurchaseStep.PAYMENT -> {
                mViewModel?.cab?.value?.let {
                    if (it.sku == CAN_BE_SUBSCRIPTION && subscriptionsAvailable) {
                        showSubscriptionSelector(it)
                    } else {
                        initPurchase(it)
                    }
                }
            }
            else -> {}
        }
        currentStep = step
    }

    /**
     * Maps the store SKU back to the backend product through storeId; with no match, no order is
     * created and the Play flow never opens. Quantity is always 1.
     */
    private fun initPurchase(skuDetails: SkuDetails) {
        mViewModel?.skus?.value?.firstOrNull { it.storeId == skuDetails.sku }?.let {
            // The Play flow opens only from createOrder's success callback, whatever code it
            // carries.
            startPurchase(it.id, 1) {
                storeHelper.purchase(this, skuDetails)
            }
        }
    }

    private fun startPurchase(productId: Int, quantity: Int, callback: ((rc: Int) -> Unit)? = null) {
        // A missing parking_space extra becomes an empty list.
        val params = CreateOrderParams(
            order =
            OrderParams(
                id = productId,
                quantity = quantity,
                parkingSpaceIds = intent.getIntegerArrayListExtra("parking_space")
                    ?.toList() ?: emptyList()
            )
        )
        // The condominium id defaults to -1 when the extra is absent; the failure callback is
        // empty, so a failed order creation silently stops the flow.
        mViewModel?.createOrder(
            intent.getIntExtra("condominium", -1),
            params,
            { rc ->
                callback?.invoke(rc)
            },
            {

            }
        )
    }

    private fun showSubscriptionSelector(product: SkuDetails) {
        val builder = AlertDialog.Builder(this, R.style.AppTheme_BlackDialog)
        builder.setMessage("Do you want to run a monthly subscription on this iBadge ?")
        builder.setPositiveButton("Subscription") { dialog, which ->
            mViewModel?.subs?.value?.forEach {
                log(it.description, TAG)
            }
        }
        // Declining dismisses the dialog and falls back to the one-time purchase of the same
        // product.
        builder.setNegativeButton("No") { dialog, which ->
            dialog.dismiss()
            initPurchase(product)
        }
        val dialog = builder.create()

        // Shown through runOnUiThread so callers on other threads can open the dialog.
        runOnUiThread {
            dialog.show()
        }
    }

    /**
     * Showing starts an endlessly repeating rotation on the loader image; hiding clears that
     * animation.
     */
    private fun showProgress(show: Boolean) {
        runOnUiThread {
            if (show) {
                val rotation = AnimationUtils.loadAnimation(this, R.anim.loader)
                rotation.repeatCount = Animation.INFINITE
                findViewById<ImageView>(R.id.loader_image).startAnimation(rotation)
                findViewById<FrameLayout>(R.id.loader).visibility = View.VISIBLE
            } else {
                findViewById<FrameLayout>(R.id.loader).visibility = View.GONE
                findViewById<ImageView>(R.id.loader_image).clearAnimation()
            }
        }
    }
}
