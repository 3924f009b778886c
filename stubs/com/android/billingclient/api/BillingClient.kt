// Stand-in for Google Play Billing at its SkuDetails API (com.android.billingclient.api), which
// needs the Play Store and can't run here. The connection comes up and the queried products come
// back as the app asked for them, but it answers unpaid: no purchase ever completes (the flow ends
// as cancelled). Only tests may set BillingClient.testPurchasesPaid to have a flow end in a
// purchase of the product it was launched for.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

class BillingResult(val responseCode: Int) {
    override fun toString() = "BillingResult(responseCode=$responseCode)"
}

class SkuDetails internal constructor(val sku: String, val type: String)

class Purchase internal constructor(val sku: String, val purchaseToken: String)

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {

    class Builder internal constructor() {
        private var skus: List<String> = emptyList()
        private var type = BillingClient.SkuType.INAPP

        fun setSkusList(skusList: List<String>) = apply { skus = ArrayList(skusList) }

        fun setType(type: String) = apply { this.type = type }

        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {

    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }

        fun build() = BillingFlowParams(checkNotNull(skuDetails) { "SkuDetails must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_DISCONNECTED = -1
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor() {
        private var pendingPurchases = false
        private var listener: PurchasesUpdatedListener? = null

        fun enablePendingPurchases() = apply { pendingPurchases = true }

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build(): BillingClient {
            check(pendingPurchases) { "Pending purchases must be enabled" }
            return BillingClient(checkNotNull(listener) { "A PurchasesUpdatedListener must be set" })
        }
    }

    var isReady = false
        private set

    private val main = Handler(Looper.getMainLooper())

    fun startConnection(listener: BillingClientStateListener) {
        // Ready at once, before the setup callback is delivered; the library becomes ready only
        // once it has connected to the Play Store service.
        isReady = true
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        if (!isReady) {
            main.post { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null) }
            return
        }
        val details = params.skusList.map { SkuDetails(it, params.skuType) }.toMutableList()
        main.post { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), details) }
    }

    /**
     * The activity is unused and no purchase screen opens; the outcome reaches the builder's
     * listener on a later main-loop turn, while the call itself answers OK.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        main.post {
            if (testPurchasesPaid) {
                val purchase = Purchase(params.skuDetails.sku, UUID.randomUUID().toString())
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
            } else {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    companion object {
        /** Test hook only: production code never sets it, so no purchase completes there. */
        @JvmField
        @Volatile
        var testPurchasesPaid = false

        /**
         * The context is ignored here; the library needs it to bind to the Play Store service.
         */
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}
