/*
 * Fetches the courses from the API on the UI coroutine context and stores them in the shared data
 * list that the presenter reads by position. Each load runs under the current job. cancel stops
 * that job, and recoveryJob installs a fresh Job for later loads. Results reach the view through
 * showEmpty, logout, hideProgress or the success callback.
 */
package com.tormeno.app.scene.home.main_container.courses.listing

import android.util.Log

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.courses.CoursesCouchResponse

import infinite.drinkapp.app.extension.launchSilent

import javax.inject.Inject

import kotlinx.coroutines.Job

class CoursesListRepository @Inject constructor(
    private val view: CoursesListScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
): CoursesListScene.Repository {

    private var job = Job()

    override val data: MutableList<CoursesCouchResponse> = mutableListOf()

    override var hasRecovery: Boolean = true

    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }

    override fun loadData(success: () -> Unit) {
        (executor.ui + job).launchSilent {
            try {
                // A null token falls back to an empty string before it is formatted with toBearer.
                val response = api.getCourseCouch((accountManager.getToken() ?: "").toBearer())
                when{
                    response.code().isSuccess() -> {
                        // The list is cleared for any success code, so an empty body leaves it
                        // empty rather than keeping stale items.
                        data.clear()
                        if (response.body().isNullOrEmpty()){
                            view.showEmpty()
                        } else {
                            response.body()?.let { data.addAll(it) }
                            success()
                        }

                    }
                    // Codes that are neither success nor token expiry fall through with no view
                    // update.
                    response.code().isTokenExpired() -> view.logout()
                }
            } catch (e: Exception) {
                view.hideProgress()
                Log.d("","")
            }

        }
    }
}
