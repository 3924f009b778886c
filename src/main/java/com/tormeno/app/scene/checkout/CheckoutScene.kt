/*
 * Defines the contract between the checkout screen and its presenter. The view offers progress,
 * keyboard and alert presentation plus logout, and the presenter answers through callbacks rather
 * than return values.
 */
package com.tormeno.app.scene.checkout

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

/**
 * Интерфейс класов View и Presenter
 */
interface CheckoutScene {

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {

        /**
         * CheckoutPresenter calls this when the order response reports an expired token.
         */
        fun logout()
    }

    interface Presenter : GenericPresenter<View> {

        fun getCountGoods(function: (count: Int) -> Unit)

        fun getPrice(function: (total: Double) -> Unit)

        /**
         * In CheckoutPresenter, index is sent as the request's zip and region as its state.
         */
        fun confirmOrder(
            firstName: String,
            lastName: String,
            phone: String,
            index: String,
            address: String,
            city: String,
            region: String,
            country: String,
            success: () -> Unit,
            error: (code: Int) -> Unit
        )

    }
}
