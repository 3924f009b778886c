/*
 * Runs the purchase screen: once the view exists it connects to Google Play Billing, loads details
 * for three fixed in-app products, and starts the billing flow for the product on whichever card
 * is tapped. The billing client reports purchases back to onPurchasesUpdated, which hands the
 * matching product id and purchase token to the injected presenter for server verification. The
 * presenter answers through the PurchaseScene.View methods, including logout when the session has
 * expired. The presenter field must be injected before a purchase update arrives.
 */
package com.tormeno.app.scene.purchase

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.material.card.MaterialCardView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.PurchaseModule
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import java.util.ArrayList
import javax.inject.Inject
import toothpick.Scope

const val PURCHASE_TAG = "PurchaseFragment"

class PurchaseFragment : BaseFragment(), Presentable<PurchaseScene.View, PurchaseScene.Presenter>,
    ModulesInstallable, PurchaseScene.View, View.OnClickListener, PurchasesUpdatedListener {

    /**
     * Declared lateinit, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter: PurchaseScene.Presenter

    /**
     * Created in setupBillingClient, which onViewCreated calls; the load and click handlers expect
     * it to be set by then.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Product ids in the order of the first, second and third cards; onClick reads this list and
     * skuDetailsList at the same position.
     */
    private val skuList: List<String> = listOf(
        "com.tormeno.app.monthsku",
        "com.tormeno.app.threemonthsku",
        "com.tormeno.app.twelve_month_sku"
    )
    /**
     * Id of the product whose card was tapped last; onPurchasesUpdated forwards only a purchase
     * with this id.
     */
    private var selectedPurchase: String = ""
    /**
     * The details-query callback replaces the whole list; onClick reads it by card position.
     */
    private var skuDetailsList: MutableList<SkuDetails> = ArrayList<SkuDetails>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_purchase, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.backBtn).setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(R.id.firstCard).setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(R.id.secondCard).setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(R.id.thirdCard).setOnClickListener(this)

        // Billing setup runs after the click listeners are wired, so product details start loading
        // only once the view exists.
        setupBillingClient()
    }

    private fun setupBillingClient() {

        // Pending purchases are enabled before build, and the fragment registers itself as the
        // listener for purchase updates.
        billingClient = BillingClient.newBuilder(requireContext())
            .enablePendingPurchases().setListener(this).build()

        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResponseCode: BillingResult) {
                // Products are queried only when setup reports OK; any other code leaves
                // skuDetailsList unchanged.
                if (billingResponseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                    onLoadProductsClicked()
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

    override fun logout() {
        // Finish first, then open authorization; if either step throws, the whole step is retried
        // after 1000 ms, repeating while a fragment manager holds the fragment.
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            // Try later
            if (fragmentManager != null) Handler().postDelayed({ logout() }, 1000L)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A null list ends here with no call; otherwise only the first purchase matching the
        // tapped card is verified, and if none matches the method returns without contacting the
        // presenter.
        purchases?.let { purchasesFilter ->
            val purchase = purchasesFilter.firstOrNull { it.sku == selectedPurchase } ?: return
            //perform server call
            presenter.verifyPurchase(purchase.sku, purchase.purchaseToken)
        }
    }

    /**
     * Requests details for all three products as in-app items; the callback runs later and
     * replaces skuDetailsList when the code is OK, otherwise it only logs the result.
     */
    fun onLoadProductsClicked() {
        if (billingClient.isReady) {
            val params = SkuDetailsParams.newBuilder().setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP).build()
            billingClient.querySkuDetailsAsync(params) { billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>? ->
                // Process the result.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    println("querySkuDetailsAsync, responseCode: $billingResult")
                    this@PurchaseFragment.skuDetailsList = skuDetailsList!!
                } else {
                    println("Can't querySkuDetailsAsync, responseCode: $billingResult")
                }
            }
        } else
            println("Billing Client not ready")
    }

    override fun showToast() {
    }

    override fun showToastCode(code: Int) {
    }

    override fun showError(message: String?) {
    }

    /**
     * Finds the clicked view by comparing it with each view looked up by id. The back button
     * closes the activity, and each card records its product id and launches the billing flow for
     * the details at the matching index, e.g. secondCard selects skuList[1] and skuDetailsList[1].
     */
    override fun onClick(v: View?) {
        if (v == view?.findViewById<View>(R.id.backBtn)) {
            requireActivity().supportFinishAfterTransition()
        } else if (v == view?.findViewById<View>(R.id.firstCard)) {
            selectedPurchase = skuList[0]
            val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList[0]).build()
            billingClient.launchBillingFlow(requireActivity(), billingFlowParams)
        } else if (v == view?.findViewById<View>(R.id.secondCard)) {
            selectedPurchase = skuList[1]
            val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList[1]).build()
            billingClient.launchBillingFlow(requireActivity(), billingFlowParams)
        } else if (v == view?.findViewById<View>(R.id.thirdCard)) {
            selectedPurchase = skuList[2]
            val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList[2]).build()
            billingClient.launchBillingFlow(requireActivity(), billingFlowParams)
        }
    }

    /**
     * Binds the API module and a purchase module built around this fragment into the fragment's
     * scope.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            PurchaseModule(this)
        )
    }
}
