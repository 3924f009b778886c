/*
 * Declares the contract between the purchase fragment and its presenter: the presenter verifies
 * purchases and can log out, and the view receives success, error and response-code callbacks and
 * a logout request.
 */
package com.tormeno.app.scene.purchase

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface PurchaseScene {

    interface View : Presentable<PurchaseScene.View, PurchaseScene.Presenter>, ProgressPresentable,
        KeyboardPresentable, AlertPresentable {
        fun logout()

        fun showToast()

        fun showError(message: String?)

        fun showToastCode(code: Int)
    }

    interface Presenter : GenericPresenter<View> {

        fun verifyPurchase(sku: String?, purchaseToken: String?)

        fun logout()
    }
}
