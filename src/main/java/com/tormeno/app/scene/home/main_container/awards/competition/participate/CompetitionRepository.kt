/*
 * Fetches a user's active and finished competitions through the API and keeps the result in a
 * mutable list that is also exposed as the data provider's contents. Each load runs as a coroutine
 * on the executor's UI context combined with the current job. cancel stops that job. recoveryJob
 * then swaps in a fresh Job, because children launched under a cancelled parent job do not run.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.participate

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.reward.CompetitionResponse
import infinite.drinkapp.app.extension.launchSilent
import kotlinx.coroutines.Job
import javax.inject.Inject

class CompetitionRepository @Inject constructor(
        private val view: CompetitionScene.View,
        private val executor: Executor,
        private val api: SportCointApi,
        private val accountManager: AccountManager) : CompetitionScene.Repository {

    /**
     * Only stored here; this class never reads or changes it itself.
     */
    override var hasRecovery: Boolean = false

    /**
     * Refilled in place with clear and addAll, so the same list instance is handed to every
     * success callback and to anyone holding it.
     */
    override val data: MutableList<CompetitionResponse> = ArrayList()

    private var job = Job()

    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }

    // Loads active and finished competitions and merges whichever responses succeeded
    override fun loadData(success: (List<CompetitionResponse>) -> Unit) {
        launchSilent(executor.ui + job) {
            // The token is read separately for each request, and the two requests run one after
            // the other. If either read yields no token, the coroutine returns early and success
            // is never called.
            val activeResponse = api.getCompetition(accountManager.getToken()?.toBearer() ?: return@launchSilent)
            val finishedResponse = api.getCompetitionFinished(accountManager.getToken()?.toBearer() ?: return@launchSilent)

            // When both succeed, the list holds active competitions first, then finished ones. A
            // null body adds nothing.
            if (activeResponse.code().isSuccess() && finishedResponse.code().isSuccess()) {
                data.clear()
                data.addAll(activeResponse.body() ?: arrayListOf())
                data.addAll(finishedResponse.body() ?: arrayListOf())
            } else {
                // If only one request succeeds, the list is replaced by that response alone. If
                // neither succeeds, the previous contents are kept, and logout happens only when
                // the active response's code counts as token-expired.
                when {
                    activeResponse.code().isSuccess() -> {
                        data.clear()
                        data.addAll(activeResponse.body() ?: arrayListOf())
                    }
                    finishedResponse.code().isSuccess() -> {
                        data.clear()
                        data.addAll(finishedResponse.body() ?: arrayListOf())
                    }
                    activeResponse.code().isTokenExpired() -> {
                        view.logout()
                    }
                }
            }

            // Runs after every completed attempt, including failures and logout, with whatever the
            // list currently holds.
            success(data)
        }
    }
}
