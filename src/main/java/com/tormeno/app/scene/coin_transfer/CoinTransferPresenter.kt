/*
 * Runs the transfer in a coroutine on the executor's ui context. It passes the stored token in
 * bearer form, the wallet number and the amount scaled by 1000, then turns the reply's status code
 * into one View call.
 */
package com.tormeno.app.scene.coin_transfer

import android.util.Log

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.toBearer
import com.tormeno.app.presentation.CoroutinesViewPresenter

import infinite.drinkapp.app.extension.launchSilent

import javax.inject.Inject

class CoinTransferPresenter @Inject constructor(

    override var view: CoinTransferScene.View, private val executor: Executor, private val api: SportCointApi, private val accountManager: AccountManager
) : CoroutinesViewPresenter<CoinTransferScene.View>(view), CoinTransferScene.Presenter {

    override fun transferCoin(walletNumber: String, amount: String) {
        launchSilent(executor.ui) {
            try {
                // The sum is parsed as a decimal and scaled to thousandths, dropping any
                // remainder: "2.5" gives 2500 and "0.0004" gives 0. Without a token, an empty
                // string is passed instead.
                val response = api.transferCoin(accountManager.getToken()?.toBearer() ?: "", walletNumber, (amount.toDouble() * 1000).toInt())
                view.hideProgress()
                // Any other code only ends the progress, with no message.
                when(response.code()) {
                    200 -> view.transferComplete()
                    401 -> view.logout()
                    404 -> view.showUserError()
                    416 -> view.showCountCoinError()
                }
            } catch (e: Exception) {
                // e.g. a sum that is no number ("."): the progress is ended, nothing is sent
                view.hideProgress()
                Log.d("", "")
            }


        }
    }
}
