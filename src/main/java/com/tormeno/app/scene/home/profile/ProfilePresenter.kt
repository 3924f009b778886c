/*
 * Runs the profile screen's server calls in coroutines started on the executor's ui context and
 * passes their results to the view. Every request sends the stored account token in bearer form,
 * or an empty string when there is no token. start loads the profile into the shared profile
 * property, and updateProfile later replaces it with the server's reply. A response code that
 * counts as token-expired removes the account and tells the view to log out. Most exceptions only
 * hide the progress indicator, and logout ignores them.
 */
package com.tormeno.app.scene.home.profile

import android.util.Log
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.app.presentation.CoroutinesViewPresenter
import infinite.drinkapp.app.extension.launchSilent
import java.io.File
import javax.inject.Inject
import kotlin.math.roundToInt
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProfilePresenter @Inject constructor(override var view: ProfileScene.View,
                                           private val executor: Executor,
                                           val api: SportCointApi,
                                           val accountManager: AccountManager
) : CoroutinesViewPresenter<ProfileScene.View>(view), ProfileScene.Presenter {
    /**
     * Holds the most recent profile body from start or updateProfile. It is null before the first
     * load and whenever a response had no body.
     */
    override var profile: ProfileResponse? = null


    override fun start() {
        super.start()

        view.showProgress()
        launchSilent(executor.ui) {
            try {
                val response = api.getProfile((accountManager.getToken() ?: "").toBearer())
                if (response.code().isSuccess()) {
                    // The body is stored before the view gets it, so anything reading profile
                    // afterwards sees the same object the screen shows.
                    profile = response.body()
                    view.setProfile(profile)
                } else {
                    // Other failure codes only hide the progress; an expired token also clears
                    // the account and logs out.
                    view.hideProgress()
                    if (response.code().isTokenExpired()) {
                        accountManager.removeAccount()
                        view.logout()
                    }
                }
            } catch (e: Exception) {
                view.hideProgress()
            }
        }
    }

    override fun uploadPhoto(filePath: String, success: (photo: String) -> Unit, error: () -> Unit) {
        launchSilent(executor.ui) {
            val photo = File(filePath)
            val photoRequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), photo)
            // The file is sent as the form field "photo", with the file's own name as the
            // filename.
            val photoMultipart = MultipartBody.Part.createFormData("photo", photo.name, photoRequestBody)
            try {

                val response = api.uploadFile((accountManager.getToken() ?: "").toBearer(), photoMultipart)
                if (response.code().isSuccess()) {
                    // The callback receives the tiny avatar value, or an empty string if the body,
                    // avatar or tiny field is null.
                    success(response.body()?.avatar?.tiny ?: "")
                }
            } catch (e: Exception) {
                error()
                view.hideProgress()
                Log.d("${javaClass.name}", e.message)
            }
        }
    }

    override fun updateProfile(name: String, weight: String, height: String, gender: String) {
        view.showProgress()
        launchSilent(executor.ui) {
            try {
                val response = api.updateProfile((accountManager.getToken() ?: "").toBearer(),
                        name, weight.toDouble().roundToInt(), height.toDouble().roundToInt(), gender.takeIf { it.isNotEmpty() } ?: "")
                // profile takes the response body whatever the status code is.
                profile = response.body()
                view.hideProgress()
                if (response.code().isTokenExpired()) {
                    accountManager.removeAccount()
                    view.logout()
                }
            } catch (e: Exception) {
                view.hideProgress()
                Log.d("${javaClass.name}", e.message)
            }
        }
    }

    override fun logout() {
        launchSilent(executor.ui) {
            try {
                val response = api.logout((accountManager.getToken() ?: "").toBearer())
                // The account is removed locally only when the server confirms the logout or
                // reports an expired token. Any other code, or an exception, leaves the user
                // signed in with no change to the view.
                if (response.code().isSuccess()) {
                    accountManager.removeAccount()
                    view.logout()
                } else {
                    if (response.code().isTokenExpired()) {
                        accountManager.removeAccount()
                        view.logout()
                    }
                }
            } catch (_: Exception) { }
        }
    }

}
