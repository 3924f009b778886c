/*
 * Pairs the SMS code screen's view and presenter contracts. The presenter takes the phone,
 * temporary token and code in verifyCode. The view answers through success, openRegistration with
 * a sign-up token, or wrongCode, besides the progress, keyboard and alert roles it inherits.
 */
package com.tormeno.app.scene.auth.code

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface SmsCodeScene {
    interface View : Presentable<SmsCodeScene.View, SmsCodeScene.Presenter>,
        ProgressPresentable, KeyboardPresentable, AlertPresentable {
        fun success()
        fun openRegistration(token: String)
        fun wrongCode()
    }

    interface Presenter : GenericPresenter<View> {
        fun verifyCode(phone: String, tempToken: String, code: String)
    }
}
