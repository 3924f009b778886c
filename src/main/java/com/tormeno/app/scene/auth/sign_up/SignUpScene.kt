/*
 * Defines the contract between the sign-up fragment and its presenter.
 */
package com.tormeno.app.scene.auth.sign_up

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface SignUpScene {
    /**
     * The view adds progress, keyboard and alert abilities to being a Presentable of this scene's
     * presenter.
     */
    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable

    interface Presenter : GenericPresenter<View> {
        /**
         * Takes weight and height as raw strings. It reports the result only through success or
         * through error with a message string.
         */
        fun registrationUser(
                name: String,
                weight: String,
                height: String,
                email: String,
                password: String,
                locale: String,
                referrer: String?,
                gender: String,
                signToken: String?,
                success: () -> Unit,
                error: (String) -> Unit
        )
    }
}
