/*
 * Loads the signed-in user's workouts from the API into a mutable list that other code reads
 * through data. Each load runs in executor.ui joined with the current job. cancel() stops a
 * running load, and recoveryJob() must run before the next load, because a cancelled Job cancels
 * any child launched in it at once.
 */
package com.tormeno.app.scene.home.user

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.workout.MyWorkoutItem
import infinite.drinkapp.app.extension.launchSilent
import kotlinx.coroutines.Job
import javax.inject.Inject

class MyWorkoutRepository @Inject constructor(
    private val view: UserGeneralScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : UserGeneralScene.Repository {

    /**
     * Each load runs under this Job. cancel() cancels it; recoveryJob() swaps in a fresh one.
     */
    private var job: Job = Job()
    override val data: MutableList<MyWorkoutItem> = mutableListOf()
    override var hasRecovery = true

    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }

    override fun loadData(success: () -> Unit) {
        (executor.ui + job).launchSilent {
            // Without a token the load ends here, so data keeps its old rows and success is not
            // called.
            val bearer = accountManager.getToken()?.toBearer() ?: return@launchSilent
            val response = api.getMyWorkout(bearer)
            when {
                response.code().isSuccess() -> {
                    // Clearing and refilling keeps the same list object for anyone holding data; a
                    // null body leaves it empty.
                    data.clear()
                    data.addAll(response.body() ?: emptyList())
                    success.invoke()
                }
                // Any other status code leaves data as it was and does not call success.
                response.code().isTokenExpired() -> {
                    view.logout()
                }
            }
        }
    }

}
