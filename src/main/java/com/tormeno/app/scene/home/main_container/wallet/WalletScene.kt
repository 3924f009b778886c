/*
 * Declares the contract of the wallet screen. The view shows data, item dialogs and logout; the
 * presenter owns a repository and binds history rows; the repository loads the balance and the
 * history list it exposes as a DataProvider.
 */
package com.tormeno.app.scene.home.main_container.wallet

import com.tormeno.app.model.wallet.Balance
import com.tormeno.app.model.wallet.HistoryItem
import com.tormeno.app.scene.home.main_container.wallet.adapter.HistoryWalletItemPresenter
import com.tormeno.app.scene.home.main_container.wallet.adapter.HistoryWalletItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface WalletScene {
    interface View : Presentable<View, Presenter>, ProgressPresentable,
        KeyboardPresentable, AlertPresentable {
        fun showData()
        fun showDialog(historyItem: HistoryItem)
        /**
         * WalletRepository calls this when the balance or history request reports an expired
         * token.
         */
        fun logout()
    }

    interface Presenter : GenericPresenter<View>, ItemViewPresenter<HistoryWalletItemView>,
        HistoryWalletItemPresenter {

        var repository: Repository
        fun getWallet(): String

        fun loadData()
    }

    interface Repository : DataProvider<HistoryItem> {

        var balance: Balance?
        var hasRecovery: Boolean

        /**
         * In WalletRepository, success runs after balance and data are updated and is skipped if
         * the load throws.
         */
        fun loadData(success: () -> Unit)
        /**
         * After cancel, this supplies a fresh job for later loads.
         */
        fun recoveryJob()
        /**
         * Pairs with recoveryJob: after cancel, loads stay stopped until a new job is supplied.
         */
        fun cancel()
    }
}
