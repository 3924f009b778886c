/*
 * Holds the loaded workouts and fetches them for a user id on the executor's UI context combined
 * with a cancellable job. A successful response replaces the list and runs the caller's callback.
 * An expired-token code asks the view to log out instead.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.friends.WorkoutResponse
import infinite.drinkapp.app.extension.launchSilent
import kotlinx.coroutines.Job
import javax.inject.Inject

class TrainingsListRepository @Inject constructor(
    private val view: TrainingsListScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
): TrainingsListScene.Repository {

    override val data = ArrayList<WorkoutResponse>()

    override fun getHasRecovery() = hasRecovery
    override fun setHasRecovery(hasRecovery: Boolean) { this.hasRecovery = hasRecovery }
    /**
     * Only stored and returned here. Nothing in this class reads it.
     */
    private var hasRecovery: Boolean = false

    override fun cancel() { job.cancel() }
    /**
     * A cancelled Job cannot be restarted, and coroutines launched with it are cancelled at once.
     * After cancel, recoveryJob must run before loadData can fetch again.
     */
    override fun recoveryJob() { job = Job() }
    private var job = Job()

    override fun loadData(id: String, success: () -> Unit) {
        (executor.ui + job).launchSilent {
            // With no token the coroutine ends quietly: no request is made, no callback runs and
            // the list is unchanged.
            val bearer = accountManager.getToken()?.toBearer() ?: return@launchSilent

            api.getFriendListRequest(bearer, id).also {
                when {
                    it.code().isSuccess() -> {
                        // Replaces the list instead of appending to it. A null body empties the
                        // list, and the callback still runs.
                        data.clear()
                        data.addAll(it.body() ?: arrayListOf())
                        success.invoke()
                    }
                    // Any code that is neither a success nor an expired token is ignored.
                    it.code().isTokenExpired() -> {
                        view.logout()
                    }
                }
            }
        }
    }

}
