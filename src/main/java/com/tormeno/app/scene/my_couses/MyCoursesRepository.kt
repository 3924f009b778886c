/*
 * Loads the courses returned for the current token into a list that the adapter and presenter read
 * by position. Each load runs as a coroutine under one shared Job, so cancel stops it, and
 * recoveryJob must run before later loads can start.
 */
package com.tormeno.app.scene.my_couses

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.cource.Courses
import infinite.drinkapp.app.extension.launchSilent
import kotlinx.coroutines.Job
import javax.inject.Inject

class MyCoursesRepository @Inject constructor(
    private val view: MyCoursesScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : MyCoursesScene.Repository {

    override var hasRecovery: Boolean = true

    override val data: MutableList<Courses> = mutableListOf()

    private var job = Job()

    /**
     * Cancels the running load; recoveryJob swaps in a fresh job for later loads.
     */
    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }

    override fun loadData(success: () -> Unit) {
        // Without a token, the coroutine ends quietly: data is left untouched and success is not
        // called.
        launchSilent(executor.ui + job) {
            (accountManager.getToken()?.toBearer() ?: return@launchSilent)
                .run { api.getCourseMy(this) }
                .apply {
                    // Only a success code replaces the list, and a null body gives an empty list.
                    // An expired token asks the view to log out, and any other code leaves the old
                    // data in place.
                    if (code().isSuccess()) {
                        data.apply {
                            clear()
                            addAll(body() ?: listOf())
                            success()
                        }
                    } else if (code().isTokenExpired()) view.logout()
                }
        }
    }

}
