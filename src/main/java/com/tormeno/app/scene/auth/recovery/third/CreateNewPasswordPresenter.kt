/*
 * Sends the new password for a recovery token. createNewPassword launches a coroutine through
 * launchSilent on executor.ui and calls api.thirdRecovery. It reports to the view and the caller's
 * callback, and the view passed to the constructor is the one that receives showConnectionError.
 */
package com.tormeno.app.scene.auth.recovery.third

import android.util.Log

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.hashString
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.presentation.CoroutinesViewPresenter

import infinite.drinkapp.app.extension.launchSilent

import javax.inject.Inject

class CreateNewPasswordPresenter @Inject constructor(
    view: CreateNewPasswordScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<CreateNewPasswordScene.View>(view),
    CreateNewPasswordScene.Presenter {

    override fun createNewPassword(token: String?, newPassword: String, success: () -> Unit) {
        launchSilent(executor.ui) {
            try {
                // A null token is sent as an empty string, and the password is sent only as the
                // output of hashString.
                val response = api.thirdRecovery(
                    token ?: "",
                    newPassword.hashString()
                )
                // success runs only for a success code. Other codes end without calling back; a
                // thrown Exception (no server reached) shows the connection error.
                if (response.code().isSuccess()) success()
            } catch (e: Exception) {
                Log.d("", "")
                view.showConnectionError()
            }
        }
    }
}
