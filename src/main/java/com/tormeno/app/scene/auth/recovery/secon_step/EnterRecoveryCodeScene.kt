/*
 * Contract between the recovery-code fragment and its presenter: the fragment implements View and
 * calls Presenter.secondStep, and the presenter reports back through View.
 */
package com.tormeno.app.scene.auth.recovery.secon_step

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface EnterRecoveryCodeScene {
    interface View: Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable,
        AlertPresentable {
        /** Tells the user that the request reached no server. */
        fun showConnectionError()
    }

    interface Presenter: GenericPresenter<View> {
        /**
         * token may be null; success receives the new token from a successful response and is not
         * called otherwise.
         */
        fun secondStep(token: String?, code: String, success: (newToken: String) -> Unit)
    }
}
