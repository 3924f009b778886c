package com.tormeno.app.scene.auth.phone

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.presentation.CoroutinesViewPresenter

import infinite.drinkapp.app.extension.launchSilent

import javax.inject.Inject

class EnterPhonePresenter @Inject constructor(
    view: EnterPhoneScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<EnterPhoneScene.View>(view),
    EnterPhoneScene.Presenter {

    /**
     * Runs on executor.ui. A success code reaches the view with the token, which may still be null
     * if the body lacks it; another code or a failed call only hides the progress.
     */
    override fun sendPhone(phone: String) {
        launchSilent(
            executor.ui
        ) {
            try {
                val response = api.getSms(phone)
                if (response.code().isSuccess())
                    // A detached view is null here and the result is dropped.
                    view?.successRequest(response.body()?.tempToken)
                else
                    view?.hideProgress()
            } catch (e: Exception) {
                view?.hideProgress()
            }
        }
    }
}
