/*
 * Loads competitions for the available-competitions screen and keeps only those the user has not
 * joined in data, which the presenter reads through DataProvider. Each request runs on the UI
 * dispatcher under job, so cancel() stops a pending load. A cancelled Job stays cancelled, so
 * recoveryJob() must run before loadData can do any work again. On an expired token the view is
 * told to log out, and any other failing code is ignored.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.available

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

class AvailableRepository @Inject constructor(
    private val view: AvailableScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) :
    AvailableScene.Repository {
    override fun recoveryJob() {
        job = Job()
    }

    override var hasRecovery: Boolean = false
    override val data = mutableListOf<CompetitionResponse>()

    private var job = Job()

    override fun cancel() {
        job.cancel()
    }

    override fun loadData(success: () -> Unit) {
        launchSilent(executor.ui + job) {
            // Without a stored token the coroutine ends here, so neither success nor logout is
            // called.
            val response = api.getCompetition(accountManager.getToken()?.toBearer() ?: return@launchSilent)
            if (response.code().isSuccess()) {
                data.clear()

                // Only competitions the user has not joined yet
                response.body()?.let { list ->
                    list.filter { it.joined == false }.let { filteredList ->
                        data.addAll(filteredList)
                    }
                }

                success()
            } else if (response.code().isTokenExpired()) {
                view.logout()
            }
        }
    }
}
