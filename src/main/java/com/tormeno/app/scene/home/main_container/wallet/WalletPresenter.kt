/*
 * Links the wallet repository to the fragment and to each history row. loadData asks the
 * repository to load and calls the view's showData on completion; view is nullable, so nothing
 * happens once it is gone. present fills one row from repository.data, and select opens that
 * entry's dialog.
 */
package com.tormeno.app.scene.home.main_container.wallet

import com.tormeno.app.account.AccountManager
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.wallet.adapter.HistoryWalletItemView
import javax.inject.Inject

class WalletPresenter @Inject constructor(
        view: WalletScene.View,
        private val accountManager: AccountManager,
        override var repository: WalletScene.Repository
) : CoroutinesViewPresenter<WalletScene.View>(view), WalletScene.Presenter {

    override fun loadData() {
        repository.loadData {
            view?.showData()
        }
    }

    override fun getWallet(): String {
        return accountManager.getWallet() ?: ""
    }

    override fun present(view: HistoryWalletItemView, position: Int) {
        // Even positions get true, odd positions false, giving alternating rows.
        view.setBackground(position % 2 == 0)
        view.setTypeImage(repository.data[position].type ?: "")

        // The entry's data.type picks at most one setter; an unlisted or null type calls none of
        // them.
        if (repository.data[position].data?.type == "earnedByReferralWorkout") {
            view.setReferal(repository.data[position].data?.userName ?: "")
        } else if (repository.data[position].data?.type == "earnedByReferralRegistraion") {
            view.setReferalInstall(repository.data[position].data?.userName ?: "")
        } else if (repository.data[position].data?.type == "earnedByCalories") {
            // Calories are scaled by one million: 2500000 gives 2.5, and null gives 1.0E-6.
            view.setCalories(((repository.data[position].data?.calories ?: 1) / 1000000.0))
        } else if (repository.data[position].data?.type == "transferToAnotherUser") {
            view.setCointSend(repository.data[position].data?.walletNumber ?: "")
        } else if (repository.data[position].data?.type == "transferFromAnotherUser") {
            view.setCointReceived(repository.data[position].data?.walletNumber ?: "")

        } else if (repository.data[position].data?.type == "goodsPurchase") {
            view.setGoodsPurchase()
        } else if (repository.data[position].data?.type == "contestRefund") {
            view.setContestRefund()
        } else if (repository.data[position].data?.type == "contestCost") {
            view.setContestCost()
        } else if (repository.data[position].data?.type == "courseBuy") {
            view.setTrainingCourse()
        }

        view.setDate(repository.data[position].date ?: "")
        // Coins are in thousandths: 2500 gives 2.5, and null falls back to 1, giving 0.001.
        view.setSptsCount(((repository.data[position].data?.coins
                ?: 1) / 1000.0))
        // True only when the entry's type is exactly "minus".
        view.setStatus(
                repository.data[position].type ==
                        "minus"
        )
    }

    /**
     * position must lie within repository.data, or the lookup throws.
     */
    override fun select(position: Int) {
        view?.showDialog(
                repository.data[position]
        )
    }
}
