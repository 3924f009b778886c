package com.tormeno.app.scene.auth.recovery.third

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface CreateNewPasswordScene {
    /**
     * Adds progress, keyboard and alert abilities to the presenter link.
     */
    interface View : Presentable<View, Presenter>,
        ProgressPresentable,
        KeyboardPresentable,
        AlertPresentable {
        /** Tells the user that the request reached no server. */
        fun showConnectionError()
    }

    interface Presenter : GenericPresenter<View> {
        /**
         * token may be null. success runs after a success response; a request that reaches no
         * server calls the view's showConnectionError.
         */
        fun createNewPassword(token: String?, newPassword: String, success: () -> Unit)
    }
}
