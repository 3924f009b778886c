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
        AlertPresentable

    interface Presenter : GenericPresenter<View> {
        /**
         * token may be null, and success is the only callback, so a failure gives the caller no
         * signal.
         */
        fun createNewPassword(token: String?, newPassword: String, success: () -> Unit)
    }
}
