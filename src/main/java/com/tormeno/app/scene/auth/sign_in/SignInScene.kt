/*
 * Declares the sign-in contract. Its View combines presenting, progress, keyboard and alert
 * abilities and is paired with a Presenter. The Presenter's loginUser reports its outcome through
 * a success callback or an error callback that carries a reason string.
 */
package com.tormeno.app.scene.auth.sign_in

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface SignInScene {
    interface View : Presentable<SignInScene.View, Presenter>,
        ProgressPresentable,
        KeyboardPresentable, AlertPresentable

    interface Presenter : GenericPresenter<SignInScene.View> {
        fun loginUser(
            login: String,
            password: String,
            locale: String,
            success: () -> Unit,
            error: (reason: String) -> Unit
        )
    }
}
