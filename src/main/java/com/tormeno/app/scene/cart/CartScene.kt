/*
 * Declares the cart contracts. A View shows the items and the total price and can log out. A
 * Presenter owns the Repository and relays Realm saves. A Repository serves the cart items through
 * DataProvider, loads and saves them, and controls the job they run under.
 */
package com.tormeno.app.scene.cart

import com.tormeno.app.model.store.StoreCategoryItemResponse
import com.tormeno.app.scene.cart.adapter.CartItemPresenter
import com.tormeno.app.scene.cart.adapter.CartItemVIew
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface CartScene {
    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {
        fun updateData()
        fun showPrice(price: Double)
        fun logout()
    }

    interface Presenter : GenericPresenter<View>, ItemViewPresenter<CartItemVIew>, CartItemPresenter {
        var repository: Repository
        fun updateRealm(callback: (() -> Unit))
    }

    interface Repository : DataProvider<StoreCategoryItemResponse> {
        var hasRecovery: Boolean
        fun loadData(success: () -> Unit)
        fun updateRealm(callback: (() -> Unit))
        fun cancel()
        /**
         * Call this after cancel, so that later loadData and updateRealm calls can run.
         */
        fun recoveryJob()
        /**
         * Read-only total of the current items.
         */
        val price: Double
    }
}
