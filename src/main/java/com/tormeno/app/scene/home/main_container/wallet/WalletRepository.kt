/*
 * Loads the wallet screen's data. One coroutine fetches the balance history and the balance with
 * the account's bearer token, stores the balance, fills data with the history sorted newest first,
 * and then calls the caller's success callback. Every load runs under the shared job, so cancel
 * stops loads in flight, and later loads stay stopped until recoveryJob installs a fresh job. An
 * expired token on either response sends the view to logout.
 */
package com.tormeno.app.scene.home.main_container.wallet

import android.util.Log
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.wallet.Balance
import com.tormeno.app.model.wallet.HistoryItem
import com.tormeno.app.utils.TimeUtils
import infinite.drinkapp.app.extension.launchSilent
import kotlinx.coroutines.Job
import javax.inject.Inject

class WalletRepository @Inject constructor(
    private val view: WalletScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : WalletScene.Repository {

    /**
     * Null until a balance response succeeds; a failed or expired response keeps the previous
     * value.
     */
    override var balance: Balance? = null

    /**
     * The job every load runs in, so cancel stops it; recoveryJob replaces it after a cancel.
     */
    private var job = Job()

    override val data: MutableList<HistoryItem> = mutableListOf()
    override var hasRecovery = true

    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }

    override fun loadData(success: () -> Unit) {
        // The ui context is joined with job, so a coroutine started here is a child of job and is
        // cancelled when job is.
        launchSilent(executor.ui + job) {
            try {
                val response =
                    api.getBalanceHistory(accountManager.getToken().orEmpty().toBearer())
                val balanceResponse = api.getBalance(accountManager.getToken().orEmpty().toBearer())
                if (balanceResponse.code().isSuccess()) {
                    balance = balanceResponse.body()
                } else if (balanceResponse.code().isTokenExpired()) {
                    view.logout()
                }
                // Cleared only after both requests have returned, so an exception keeps the old
                // list, while a non-success history status leaves it empty.
                data.clear()
                if (response.code().isSuccess()) {
                    val items = response.body()
                    items?.let {
                        data.addAll(it)
                        if (data.size > 1) {
                            // Sorts ascending by TimeUtils.getMillisecond of each date, with a
                            // missing date passed as an empty string. The reverse below turns this
                            // into newest first: times 10:00, 12:00, 11:00 sort to 10, 11, 12 and
                            // end as 12, 11, 10.
                            data.sortWith(Comparator
                            { transaction1, transaction2 ->
                                val time1: Long =
                                    TimeUtils.getMillisecond(
                                        transaction1.date.orEmpty()
                                    )
                                val time2: Long =
                                    TimeUtils.getMillisecond(
                                        transaction2.date.orEmpty()
                                    )

                                compareValues(time1, time2)
                            })
                        }
                        // Newest operations first
                        data.reverse()
                    }
                } else if (response.code().isTokenExpired()) {
                    view.logout()
                }
                // Runs even after a logout or a non-success status, as long as nothing threw.
                success()
            } catch (ex: Exception) {
                // On an exception success is never called, so hiding the progress here is the only
                // signal the view gets.
                view.hideProgress()
                Log.d("", "")
            }
        }
    }
}
