/*
 * Drives the new or edit course screen. It loads categories and sends course data to the API as
 * multipart form fields, with an optional picture. Each call runs in a coroutine on the executor's
 * UI dispatcher. Success sends the view back to the list, while an expired token logs the user
 * out. The write calls wrap the request in a progress indicator.
 */
package com.tormeno.app.scene.home.main_container.courses.new_course

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.courses.Category
import com.tormeno.app.presentation.CoroutinesViewPresenter
import infinite.drinkapp.app.extension.launchSilent
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class NewCourseCouchPresenter @Inject constructor(
    override var view: NewCourseCouchScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<NewCourseCouchScene.View>(view = view),
    NewCourseCouchScene.Presenter {

    /**
     * Nothing is shown while loading. A null body becomes an empty list, and status codes other
     * than success or expired token are ignored without a callback.
     */
    override fun loadCategory(success: (List<Category>) -> Unit) {
        launchSilent(executor.ui) {
            // When no token is stored, an empty authorization value is sent.
            api.getCourseCategories(accountManager.getToken()?.toBearer().orEmpty()).also { response ->
                when {
                    response.code().isSuccess() -> success.invoke(response.body().orEmpty())
                    response.code().isTokenExpired() -> view.logout()
                    else -> Unit
                }
            }
        }
    }

    /**
     * The course id goes to the API as a plain string, while text fields become "text/plain"
     * parts.
     */
    override fun editCourse(id: String, name: String, descr: String, costOfCourse: Int, category: String, filePath: String?) {
        launchSilent(executor.ui) {
            view.showProgress()
            try {
                var fileToUpload: MultipartBody.Part? = null
                // With a null or empty path, no picture part is built and the file argument is
                // null.
                if (!filePath.isNullOrEmpty()) {
                    val file = File(filePath)
                    val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    fileToUpload = MultipartBody.Part.createFormData(
                        name = "picture",
                        filename = file.name,
                        body = requestBody
                    )
                }
                val response = api.editCourse(
                    authorization = accountManager.getToken()?.toBearer().orEmpty(),
                    id = id,
                    nameCourse = name.toRequestBody("text/plain".toMediaTypeOrNull()),
                    descCourse = descr.toRequestBody("text/plain".toMediaTypeOrNull()),
                    priceCourse = costOfCourse.times(1000),
                    idCategory = category.toRequestBody("text/plain".toMediaTypeOrNull()),
                    file = fileToUpload
                )
                when {
                    response.code().isSuccess() -> view.backToList()
                    response.code().isTokenExpired() -> view.logout()
                    else -> Unit
                }
            } catch (e: Exception) {
                // e.g. no network: nothing was saved, and the progress ends below as on any
                // failure
            }
            // Runs after success, logout, an ignored status code or a caught exception, so the
            // progress indicator is always hidden.
            view.hideProgress()
        }
    }

    /**
     * Unlike editCourse, a picture path is required here and is always sent as the "picture" part.
     */
    override fun createNewCourse(name: String, descr: String, costOfCourse: Int, category: String, filePath: String) {
        launchSilent(executor.ui) {
            view.showProgress()
            try {
                // A missing or unreadable file fails inside the try, so the request is never sent.
                val file = File(filePath)
                val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                val fileToUpload = MultipartBody.Part.createFormData(
                    name = "picture",
                    filename = file.name,
                    body = requestBody
                )

                val response = api.createNewCourse(
                    authorization = accountManager.getToken()?.toBearer().orEmpty(),
                    nameCourse = name.toRequestBody("text/plain".toMediaTypeOrNull()),
                    descCourse = descr.toRequestBody("text/plain".toMediaTypeOrNull()),
                    priceCourse = costOfCourse.times(1000),
                    idCategory = category.toRequestBody("text/plain".toMediaTypeOrNull()),
                    file = fileToUpload
                )
                when {
                    response.code().isSuccess() -> view.backToList()
                    response.code().isTokenExpired() -> view.logout()
                    else -> Unit
                }
            } catch (e: Exception) {
                // e.g. no network or an unreadable picture: nothing was created, and the
                // progress ends below
            }
            // Hides progress on every outcome, as in editCourse.
            view.hideProgress()
        }
    }
}
