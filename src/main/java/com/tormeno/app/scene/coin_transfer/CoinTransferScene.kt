/*
 * Contract between the transfer fragment and its presenter. The View adds one callback per reply
 * outcome on top of progress, keyboard and alert abilities, and the Presenter takes the wallet
 * number and the amount as raw text.
 */
package com.tormeno.app.scene.coin_transfer

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface CoinTransferScene {
    // -------------------------------------------------------------------------------
    // MARK: View

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {
        fun showUserError()
        fun showCountCoinError()
        fun transferComplete()
        fun logout()
    }

    interface Presenter : GenericPresenter<View> {
        fun transferCoin( walletNumber: String, amount: String)

    }
}
