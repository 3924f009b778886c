/*
 * Declares the contracts of the store items screen. The presenter drives loading and cart actions,
 * and keeps a repository reference. The repository holds the fetched items as the list's data
 * source and runs the network work. The view renders the list and handles navigation, including
 * logout when the repository sees an expired token.
 */
package com.tormeno.app.scene.home.main_container.store.store_items

import com.tormeno.app.model.store.StoreCategoryItemResponse
import com.tormeno.app.scene.home.main_container.store.store_items.adapter.StoreItemsItemPresenter
import com.tormeno.app.scene.home.main_container.store.store_items.adapter.StoreItemsItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface StoreItemsScene {

    interface Presenter : GenericPresenter<View>,
        ItemViewPresenter<StoreItemsItemView>,
        StoreItemsItemPresenter {

        var repository: Repository

        fun loadStore(storeId: String)
        /**
         * The cart count is delivered through the callback rather than returned.
         */
        fun getCountItemInCart(function: (count: Int) -> Unit)
        fun addToCart(item: StoreCategoryItemResponse)
    }

    interface Repository : DataProvider<StoreCategoryItemResponse> {
        var hasRecovery: Boolean

        fun cancel()
        /**
         * Must follow cancel() before the next loadData, or new loads start under a cancelled job.
         */
        fun recoveryJob()

        /**
         * success runs only after data has been refreshed, so the view can redraw from it.
         */
        fun loadData(storeId: String, success: () -> Unit)
    }

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable,
        AlertPresentable {
        // events
        fun updateList()
        fun openItem(item: StoreCategoryItemResponse)
        fun logout()
    }
}
