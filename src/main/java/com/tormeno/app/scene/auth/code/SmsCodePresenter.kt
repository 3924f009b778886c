package com.tormeno.app.scene.auth.code

import com.tormeno.app.account.Account
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.presentation.CoroutinesViewPresenter

import infinite.drinkapp.app.extension.launchSilent

import javax.inject.Inject

class SmsCodePresenter @Inject constructor(
    view: SmsCodeScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager,
) : CoroutinesViewPresenter<SmsCodeScene.View>(view),
    SmsCodeScene.Presenter {
    override fun verifyCode(phone: String, tempToken: String, code: String) {
        // The request runs on executor.ui. A single response leads to success, to registration,
        // or, for HTTP 417 only, to wrongCode; any other code or a failed call hides the progress.
        launchSilent(executor.ui) {
            try {
                val response = api.verifyCode(tempToken, code)
                if (response.code().isSuccess()) {
                    // A missing or empty signup token means the account exists, so the phone and
                    // token are stored. Otherwise sign-up is needed.
                    if (response.body()?.signupToken.isNullOrEmpty()) {
                        accountManager.addAccount(Account(phone, ""))
                        accountManager.setToken(response.body()?.token ?: "")
                        view?.success()
                    } else {
                        view?.openRegistration(response.body()?.signupToken ?: "")
                    }
                } else {
                    // Only 417 is told as a wrong code. Other failures end with the progress hidden.
                    if(response.code() == 417) {
                        view?.wrongCode()
                    } else {
                        view?.hideProgress()
                    }
                }
            } catch (e: Exception) {
                view?.hideProgress()
            }
        }
    }
}
