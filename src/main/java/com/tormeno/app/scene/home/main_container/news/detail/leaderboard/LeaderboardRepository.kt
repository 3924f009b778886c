/*
 * Fetches the leaderboard from the API on the UI executor and keeps the result in one shared list
 * that the adapter reads. Each load runs as a child of the current job, so cancel stops it.
 * Because a cancelled job also cancels any new child at once, recoveryJob must replace the job
 * before a later load can run.
 */
package com.tormeno.app.scene.home.main_container.news.detail.leaderboard

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.checkout.LeaderboardItem
import infinite.drinkapp.app.extension.launchSilent
import javax.inject.Inject
import kotlinx.coroutines.Job

class LeaderboardRepository @Inject constructor(
    private val view: LeaderboardScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : LeaderboardScene.Repository {

    override val data = mutableListOf<LeaderboardItem>()
    private var job = Job()
    override var hasRecovery = false

    override fun loadData(success: () -> Unit) {
        launchSilent(executor.ui + job) {
            val response = api.getLeaderboard(accountManager.getToken()?.toBearer() ?: "")
            if (response.code().isSuccess()) {
                data.clear()
                // A null body leaves the list empty. Any code that is neither a success nor a
                // token expiry changes nothing and skips the callback.
                data.addAll(response.body() ?: mutableListOf())
                success.invoke()
            } else if (response.code().isTokenExpired()) {
                view.logout()
            }
        }
    }

    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }
}
