/*
 * Holds the rewards list and fetches it. loadData runs a coroutine on the executor's ui context,
 * tied to job; it reads the bearer token, calls getRewards and, on a success code, replaces data
 * and then calls the callback. A token-expired code calls logout on the view instead. cancel stops
 * pending work, and recoveryJob must be called before loading again.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.reward.rewards.RewardsResponse
import infinite.drinkapp.app.extension.launchSilent
import kotlinx.coroutines.Job
import javax.inject.Inject

class MyRewardsRepository @Inject constructor(
    private val view: MyRewardsScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager,
) : MyRewardsScene.Repository {

    override var hasRecovery: Boolean = false

    override val data: MutableList<RewardsResponse> = mutableListOf()
    private var job = Job()
    override fun cancel() {
        job.cancel()
    }
    override fun recoveryJob() {
        // A cancelled Job stays cancelled, so a fresh one replaces it to let later loads run.
        job = Job()
    }

    override fun loadData(success: () -> Unit) {
        launchSilent(executor.ui + job) {
            // With no token the list keeps the rows shown and success is never called.
            val token = accountManager.getToken()?.toBearer() ?: return@launchSilent
            val response = api.getRewards(token)
            if(response.code().isSuccess()) {
                data.clear()
                data.addAll(response.body() ?: listOf())
                success()
            } else if(response.code().isTokenExpired()) {
                view.logout()
            }
        }
    }
}
