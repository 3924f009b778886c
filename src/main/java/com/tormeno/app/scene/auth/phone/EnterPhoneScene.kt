/*
 * The view starts a request with sendPhone, and the presenter replies through successRequest or by
 * hiding progress.
 */
package com.tormeno.app.scene.auth.phone

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface EnterPhoneScene {
    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {
        /**
         * tempToken is null when a successful response has no token.
         */
        fun successRequest(tempToken: String?)
    }

    interface Presenter : GenericPresenter<View> {
        /**
         * phone is the dialing code followed by digits, without brackets or hyphens.
         */
        fun sendPhone(phone: String)
    }
}
