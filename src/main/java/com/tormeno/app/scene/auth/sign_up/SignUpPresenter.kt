/*
 * Sends the sign-up request and stores the session. registrationUser converts the form strings,
 * calls the API register endpoint inside a coroutine, and on a success code saves the account and
 * token in AccountManager before calling success.
 */
package com.tormeno.app.scene.auth.sign_up

import com.tormeno.app.account.Account
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.hashString
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.presentation.CoroutinesViewPresenter
import infinite.drinkapp.app.extension.launchSilent
import javax.inject.Inject
import kotlin.math.roundToInt

class SignUpPresenter @Inject constructor(
        view: SignUpScene.View,
        private val executor: Executor,
        private val api : SportCointApi,
        private val accountManager: AccountManager
) : CoroutinesViewPresenter<SignUpScene.View>(view), SignUpScene.Presenter {
    override fun registrationUser(
            name: String,
            weight: String,
            height: String,
            email: String,
            password: String,
            locale: String,
            referrer: String?,
            gender: String,
            signToken: String?,
            success: () -> Unit,
            error: (String) -> Unit
    ) {
        // Both callbacks run inside this coroutine on executor.ui. A failed call or a weight or
        // height that is not a number ends with the error callback.
        launchSilent(executor.ui) {
            try {
                // Weight and height are parsed as doubles and rounded. For example, "180.5" gives
                // 181, while "abc" throws NumberFormatException, which the catch below turns into
                // error. The password is sent through hashString.
                val response = api.register(
                        name,
                        weight.toDouble().roundToInt(),
                        height.toDouble().roundToInt(),
                        email,
                        password.hashString(),
                        if (locale == "en") "en_EN" else "ru_RU",
                        referrer ?: "",
                        gender,
                        signToken ?: ""
                )
                // Only a success status code stores anything. Any other code reaches error, and
                // AccountManager is left unchanged.
                if (response.code().isSuccess()) {
                    accountManager.addAccount(Account(email, password))
                    // A missing body or token stores an empty string as the token.
                    accountManager.setToken(response.body()?.token ?: "")
                    success()
                } else {
                    error("")
                }
            } catch (e: Exception) { error("") }
        }
    }
}
