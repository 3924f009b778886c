/*
 * Pairs the view and presenter contracts for the first recovery step. The presenter sends an email
 * and calls back with a token. The view reports connection failures and inherits progress,
 * keyboard and alert behaviour.
 */
package com.tormeno.app.scene.auth.recovery.first_step

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface RecoveryPassScene {

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {
        /** Tells the user that the request reached no server. */
        fun showConnectionError()
    }

    interface Presenter : GenericPresenter<View> {
        fun firstStep(email: String, success: (String) -> Unit)
    }

}
