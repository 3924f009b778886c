/*
 * Loads the store's course categories, the user's own courses and the goods categories, and keeps
 * them in lists the presenter reads. Each load runs on the UI executor under the shared job, so
 * after cancel, recoveryJob must run before the next load. Results reach the presenter only
 * through the success callback.
 */
package com.tormeno.app.scene.home.main_container.store.categoty

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.cource.CourseItem
import com.tormeno.app.model.cource.Courses
import com.tormeno.app.model.store.StoreCategoryResponse

import infinite.drinkapp.app.extension.launchSilent

import javax.inject.Inject

import kotlinx.coroutines.Job

class StoreRepository @Inject constructor(
    private val view: StoreScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : StoreScene.Repository {
    /**
     * Cancels the running load; recoveryJob gives a fresh job for the loads after it.
     */
    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }

    private var job = Job()
    /**
     * Holds the courses of the selected category, which the rows bind to, while allData keeps
     * every category.
     */
    override val data: MutableList<Courses> = mutableListOf()
    override var allData: MutableList<CourseItem> = mutableListOf()
    override var goodsCategories: List<StoreCategoryResponse> = listOf()
    override var hasRecovery = true
    override fun loadData(success: () -> Unit) {
        launchSilent(executor.ui + job) {
            // The three requests run one after another. If no token is available, the load ends
            // with no callback and no logout.
            val categoryData =
                api.getCourse(accountManager.getToken()?.toBearer() ?: return@launchSilent)
            val myCourses = api.getCourseMy(accountManager.getToken()?.toBearer() ?: return@launchSilent)
            // Goods categories are replaced even when the course request fails, and a missing body
            // gives an empty list.
            goodsCategories = api.getCategoryStore(accountManager.getToken()?.toBearer() ?: return@launchSilent).body() ?: listOf()
            if (categoryData.code().isSuccess()) {
                data.clear()
                allData.clear()
                allData.addAll(categoryData.body() ?: arrayListOf())
                // After a good response, the first category's courses become the visible list.
                data.addAll(categoryData.body()?.first()?.courses ?: arrayListOf())
                // A course is marked as owned when it is present in the user's own course list
                allData.forEach { item ->
                    item.courses?.forEach { course ->
                        course.isMy = myCourses.body()?.any {
                            course.id == it.id
                        } ?: false
                    }
                }
                success()
            } else if (categoryData.code().isTokenExpired()) {
                // An expired token logs the user out. Any other failure leaves the course lists
                // unchanged and skips the callback.
                view.logout()
            }
        }
    }
}
