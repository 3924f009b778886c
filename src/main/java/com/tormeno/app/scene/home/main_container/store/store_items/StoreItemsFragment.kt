/*
 * Fragment that shows a store's goods in a two-column grid and serves as the view of its
 * presenter. The list adapter is given the presenter's repository. loadStore fills that
 * repository, and the presenter then calls updateList to redraw the grid. The presenter's select
 * calls openItem, which adds the good to the cart and refreshes the cart badge held by the host
 * activity. installModules supplies the API and store items modules. The presenter field must be
 * injected before onViewCreated reads it.
 */
package com.tormeno.app.scene.home.main_container.store.store_items

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.StoreItemsModule
import com.tormeno.app.model.store.StoreCategoryItemResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.store.store_items.adapter.StoreItemsAdapterDelegate
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import javax.inject.Inject

import toothpick.Scope

class StoreItemsFragment : BaseFragment(),
    Presentable<StoreItemsScene.View, StoreItemsScene.Presenter>, ModulesInstallable,
    StoreItemsScene.View, View.OnClickListener {

    @Inject
    override lateinit var presenter: StoreItemsScene.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_store_items, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = requireView().findViewById<RecyclerView>(R.id.storeItemsList)
        list.layoutManager = GridLayoutManager(requireContext(), 2)
        // The adapter reads its items from the presenter's repository, so updateList only has to
        // notify it once the repository's data has changed.
        list.adapter = RecyclerAdapter(
            presenter.repository,
            null,
            StoreItemsAdapterDelegate(presenter)
        )
    }

    /**
     * Called from outside with a store id. The presenter loads that store and refreshes the grid
     * when the data arrives.
     */
    fun updateStore(storeId: String) {
        presenter.loadStore(storeId);
    }

    override fun logout() {
        // requireActivity and requireContext throw while the fragment is detached. The catch then
        // retries every second while a fragment manager holds the fragment.
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            // Retry later if the activity is not available yet
            if (fragmentManager != null) Handler().postDelayed({
                logout()
            }, 1000)
        }
    }

    override fun onClick(v: View?) {
    }

    override fun updateList() {
        // view is null once the fragment's view is destroyed, and then nothing is refreshed.
        val list = view?.findViewById<RecyclerView>(R.id.storeItemsList)
        list?.adapter?.notifyDataSetChanged()
    }

    override fun openItem(item: StoreCategoryItemResponse) {
        // The tapped good joins the stored cart, and the badge shows the new total.
        presenter.addToCart(item)
        onResume()
    }

    override fun onResume() {
        super.onResume()
        // The callback runs on executor.ui. A total above zero shows the badge with the number,
        // and zero hides it. The badge is looked up in the activity, not in this fragment's view,
        // so the activity layout must contain countItemInCart.
        presenter.getCountItemInCart {
            if (it > 0) {
                requireActivity().findViewById<MaterialTextView>(R.id.countItemInCart).setVisible(true)
                requireActivity().findViewById<MaterialTextView>(R.id.countItemInCart).text = it.toString()
            }
            else
                requireActivity().findViewById<MaterialTextView>(R.id.countItemInCart).setVisible(false)
        }
    }

    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            StoreItemsModule(this@StoreItemsFragment)
        )
    }
}
