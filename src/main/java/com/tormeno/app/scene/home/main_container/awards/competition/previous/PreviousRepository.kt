/*
 * Loads finished competitions for the previous-competitions screen and keeps only those the user
 * has not joined in the shared data list that list items are read from. Each load runs on the
 * executor's ui context combined with the current job, so cancel stops a pending load. A cancelled
 * Job starts no further coroutines, so recoveryJob must replace it before the next loadData call.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.previous

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.reward.CompetitionResponse
import infinite.drinkapp.app.extension.launchSilent
import javax.inject.Inject
import kotlinx.coroutines.Job

class PreviousRepository @Inject constructor(
        private val view: PreviousScene.View,
        private val executor: Executor,
        private val api: SportCointApi,
        private val accountManager: AccountManager
) : PreviousScene.Repository {
    override var hasRecovery: Boolean = false
    private var job: Job = Job()
    override val data = mutableListOf<CompetitionResponse>()

    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }

    override fun loadData(success: () -> Unit) {
        (executor.ui + job).launchSilent {
            // Without a stored token the coroutine ends here: data keeps its old contents and
            // success is not called.
            val token = accountManager.getToken()?.toBearer() ?: return@launchSilent
            val response = api.getCompetitionFinished(token)

            if (response.code().isSuccess()) {
                // Clearing first makes a repeated load replace the list instead of appending to
                // it.
                data.clear()
                // Keep only competitions the user has not joined
                response.body()?.filter { it.joined == false }?.let { data.addAll(it) }

                success()
            } else if (response.code().isTokenExpired()) {
                view.logout()
            }
        }
    }
}
