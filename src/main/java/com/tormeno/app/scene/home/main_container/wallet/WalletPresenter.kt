package com.tormeno.app.scene.home.main_container.wallet

import com.tormeno.app.account.AccountManager
import com.tormeno.app.model.wallet.HistoryItem
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.wallet.adapter.HistoryWalletItemView
import javax.inject.Inject

class WalletPresenter @Inject constructor(
        view: WalletScene.View,
        private val accountManager: AccountManager,
        override var repository: WalletScene.Repository
) : CoroutinesViewPresenter<WalletScene.View>(view), WalletScene.Presenter {

    /**
     * When view is null, the loaded result is not shown.
     */
    override fun loadData() {
        repository.loadData {
            view?.showData()
        }
    }

    override fun getWallet(): String {
        return accountManager.getWallet() ?: ""
    }

    /**
     * Rows alternate background by even or odd position. The label setter is picked by data.type,
     * and a null or unlisted type sets no label.
     */
    override fun present(view: HistoryWalletItemView, position: Int) {
        view.setBackground(position % 2 == 0)
        // Every item must be a HistoryItem, or this cast throws.
        view.setTypeImage((repository.data[position] as HistoryItem).type ?: "")

        if ((repository.data[position] as HistoryItem).data?.type == "earnedByReferralWorkout") {
            view.setReferal((repository.data[position] as HistoryItem).data?.userName ?: "")
        } else if ((repository.data[position] as HistoryItem).data?.type == "earnedByReferralRegistraion") {
            view.setReferalInstall((repository.data[position] as HistoryItem).data?.userName ?: "")
        } else if ((repository.data[position] as HistoryItem).data?.type == "earnedByCalories") {
            // Calories are held in millionths, so 2500000 shows as 2.5.
            view.setCalories((((repository.data[position] as HistoryItem).data?.calories ?: 1) / 1000000.0))
        } else if ((repository.data[position] as HistoryItem).data?.type == "transferToAnotherUser") {
            view.setCointSend((repository.data[position] as HistoryItem).data?.walletNumber ?: "")
        } else if ((repository.data[position] as HistoryItem).data?.type == "transferFromAnotherUser") {
            view.setCointReceived((repository.data[position] as HistoryItem).data?.walletNumber ?: "")

        } else if ((repository.data[position] as HistoryItem).data?.type == "goodsPurchase") {
            view.setGoodsPurchase()
        } else if ((repository.data[position] as HistoryItem).data?.type == "contestRefund") {
            view.setContestRefund()
        } else if ((repository.data[position] as HistoryItem).data?.type == "contestCost") {
            view.setContestCost()
        } else if ((repository.data[position] as HistoryItem).data?.type == "courseBuy") {
            view.setTrainingCourse()
        }

        view.setDate((repository.data[position] as HistoryItem).date ?: "")
        // Coins are held in thousandths, so 1500 shows as 1.5.
        view.setSptsCount((((repository.data[position] as HistoryItem).data?.coins
                ?: 1) / 1000.0))
        // setStatus gets true only when type is exactly "minus"; any other value, null included,
        // gives false.
        view.setStatus(
                (repository.data[position] as HistoryItem).type ==
                        "minus"
        )
    }

    /**
     * Opens the detail dialog for the tapped row, or does nothing when view is null.
     */
    override fun select(position: Int) {
        view?.showDialog(
                repository.data[position] as HistoryItem
        )
    }
}
