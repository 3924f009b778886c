/*
 * Holds one course's video list and refills it from the api. Each load runs on the UI executor
 * combined with the current job, so cancel stops any load in flight. recoveryJob must be called
 * before later loads can run, because a cancelled Job stays cancelled.
 */
package com.tormeno.app.scene.home.main_container.courses.playlist

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.cource.VideoCourseItem

import infinite.drinkapp.app.extension.launchSilent

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.Job

class CoursePlaylistRepository @Inject constructor(
    private val view: CoursePlaylistScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoursePlaylistScene.Repository {

    /**
     * The job every load runs in; recoveryJob swaps in a fresh one after cancel.
     */
    private var job = Job()

    override val data = mutableListOf<VideoCourseItem>()
    override var hasRecovery = true

    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }

    override fun loadData(id: String, success: () -> Unit) {
        (executor.ui + job).launchSilent {

            // With no token, the load stops without a message: data keeps its old contents, and
            // neither success nor the view is called.
            val token = accountManager.getToken()?.toBearer() ?: return@launchSilent
            val response = api.getVideoForCourse(token, id)

            when {
                response.code().isSuccess() -> {
                    // data is cleared before the empty check. An empty or null body therefore
                    // leaves the list empty and shows the empty state without calling success.
                    data.clear()
                    if (response.body().isNullOrEmpty()) {
                        view.showEmptyList()
                    } else {
                        data.addAll(response.body() ?: ArrayList())
                        success()
                    }
                }
                response.code().isTokenExpired() -> {
                    view.logout()
                }
                else -> {
                }
            }
        }
    }
}
