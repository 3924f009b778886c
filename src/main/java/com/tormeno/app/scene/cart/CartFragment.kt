/*
 * Shows the cart list and its total, and sends button presses to a presenter that Toothpick
 * injects. onViewCreated sets the click listeners and a RecyclerAdapter over presenter.repository
 * with a CartAdapterDelegate. The presenter then calls back into updateData and showPrice. Back
 * and checkout both call presenter.updateRealm first and act only inside its callback.
 * installModules puts ApiModule and CartModule, built with this fragment, into the scope.
 */
package com.tormeno.app.scene.cart

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.CartModule
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.cart.adapter.CartAdapterDelegate
import com.tormeno.app.scene.checkout.checkoutIntent
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import toothpick.Scope

/**
 * Request code for the checkout screen; onActivityResult handles a result only when its request
 * code matches this one.
 */
private const val ACTIVITY_CODE = 1532

fun Context.cartInstance(): CartFragment = CartFragment()

class CartFragment : BaseFragment(),
    Presentable<CartScene.View, CartScene.Presenter>,
    ModulesInstallable,
    CartScene.View,
    View.OnClickListener {

    @Inject
    override lateinit var presenter: CartScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener(this)

        requireView().findViewById<MaterialButton>(R.id.checkoutOrder)
            .setOnClickListener(this)

        requireView().findViewById<RecyclerView>(R.id.checkoutList).layoutManager = LinearLayoutManager(requireContext())
        // The adapter reads its items straight from the presenter's repository, so any change the
        // presenter makes to repository.data shows after updateData.
        requireView().findViewById<RecyclerView>(R.id.checkoutList).adapter =
            RecyclerAdapter(
                presenter.repository,
                null,
                CartAdapterDelegate(presenter)
            )
    }

    // The clicked view is matched by equality against the views found by id; any other view falls
    // to Unit.
    override fun onClick(v: View?) = when (v) {
        view?.findViewById<View>(R.id.backBtn) -> {
            // The activity closes only when the repository invokes the callback passed to
            // updateRealm.
            presenter.updateRealm {
                requireActivity().supportFinishAfterTransition()
            }
        }
        view?.findViewById<View>(R.id.checkoutOrder) -> {
            presenter.updateRealm {
                // The checkout result comes back to onActivityResult under ACTIVITY_CODE.
                startActivityForResult(requireContext().checkoutIntent(), ACTIVITY_CODE)
            }
        }
        else -> Unit
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A placed order (RESULT_OK) sets 1432 as this activity's result, empties the cart list
        // and closes. Coming back without an order keeps the cart.
        if (requestCode == ACTIVITY_CODE && resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(1432)
            presenter.repository.data.clear()
            requireActivity().supportFinishAfterTransition()
        } else {
            // Results for other request codes, or checkout results other than RESULT_OK, go to the
            // default handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun logout() {
        // requireActivity and requireContext throw when the fragment is detached. The catch then
        // retries one second later, repeating while it keeps throwing and a fragment manager
        // holds the fragment.
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            val handler = Handler()
            if (fragmentManager != null) handler.postDelayed({
                logout()
            }, 1000)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // An empty callback still runs the repository's updateRealm whenever the fragment
        // detaches.
        presenter.updateRealm { }
    }

    override fun updateData() {
        // Redraws the whole list, not only the changed row.
        requireView().findViewById<RecyclerView>(R.id.checkoutList).adapter?.notifyDataSetChanged()
    }

    override fun showPrice(price: Double) {
        // Two decimals in the default locale, for example 12.5 becomes "12.50 Sptc".
        requireView().findViewById<TextView>(R.id.checkoutPrice).text = String.format("%.2f", price) + " Sptc"
    }

    override fun installModules(scope: Scope) {
        // The fragment itself is passed to CartModule.
        scope.installModules(
            ApiModule(),
            CartModule(this)
        )
    }
}
