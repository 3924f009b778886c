/*
 * Loads a course's video list from the API into the data list that the presenter indexes when it
 * binds and selects rows. Each load runs on the UI executor as a child of the current job. A load
 * started after cancel but before recoveryJob inherits the cancelled job, so it does no work.
 */
package com.tormeno.app.scene.home.main_container.store.preview_item

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.cource.VideoCourseItem
import infinite.drinkapp.app.extension.launchSilent
import javax.inject.Inject
import kotlinx.coroutines.Job

class PreviewItemRepository @Inject constructor(
    private val view: PreviewItemScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
): PreviewItemScene.Repository {
    /**
     * The job every load runs in, so cancel stops it; recoveryJob replaces it after a cancel.
     */
    private var job = Job()
    /**
     * Starts true; nothing in this class reads or changes it.
     */
    override var hasRecovery = true
    override val data: MutableList<VideoCourseItem> = mutableListOf()

    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }

    override fun loadData(id: String, success: () -> Unit) {
        launchSilent(executor.ui + job) {
            // Without a token the load ends quietly and success is never called.
            val token = accountManager.getToken()?.toBearer() ?: return@launchSilent
            val response = api.getVideoForCourse(token, id)
            when {
                response.code().isSuccess() -> {
                    // The rows are replaced only on success, so a failed load keeps the previous
                    // rows; a null body leaves the list empty.
                    data.clear()
                    data.addAll(response.body() ?: arrayListOf())
                    success()
                }

                response.code().isTokenExpired() -> {
                    view.logout()
                }
            }
        }
    }
}
