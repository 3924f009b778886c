/*
 * Signs the user in against the API and records the account on success. loginUser starts a
 * coroutine on the executor's UI dispatcher and sends the login with a hashed password and the
 * language code. On a success status it stores the account and token, then calls success; any
 * other status goes to error with the server's reason.
 */
package com.tormeno.app.scene.auth.sign_in

import com.tormeno.app.account.Account
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.hashString
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.presentation.CoroutinesViewPresenter

import infinite.drinkapp.app.extension.launchSilent

import javax.inject.Inject

import org.json.JSONObject

class SignInPresenter @Inject constructor(
    view: SignInScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<SignInScene.View>(view), SignInScene.Presenter {

    override fun loginUser(login: String, password: String, locale: String, success: () -> Unit, error: (String) -> Unit) {
        // The call runs on the UI executor. An exception anywhere, including an error body without
        // "reason", ends it with the error callback and the exception's message.
        launchSilent(executor.ui) {
            try {
                // Only the request carries the hashed password; the Account stored below receives
                // the password as typed.
                val response = api.login(login, password.hashString(), locale)
                if (response.code().isSuccess()) {
                    accountManager.addAccount(Account(login, password))
                    // A successful response with no body stores an empty token instead of failing.
                    accountManager.setToken(response.body()?.token ?: "")
                    success()
                } else {
                    val errorBody = response.errorBody()
                    val errorMessage = JSONObject(errorBody?.string()).getString("reason")
                    error(errorMessage)
                }
            } catch (e: Exception) { error(e.message ?: "") }
        }
    }
}
