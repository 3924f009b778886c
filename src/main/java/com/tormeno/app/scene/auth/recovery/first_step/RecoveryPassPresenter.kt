package com.tormeno.app.scene.auth.recovery.first_step

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.presentation.CoroutinesViewPresenter
import infinite.drinkapp.app.extension.launchSilent
import javax.inject.Inject

class RecoveryPassPresenter @Inject constructor(
    view: RecoveryPassScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<RecoveryPassScene.View>(view),
    RecoveryPassScene.Presenter {

    /**
     * success runs only for a successful response code. A missing body passes "" as the token.
     * Other codes leave the screen unchanged; an exception (no server reached) shows the connection
     * error.
     */
    override fun firstStep(email: String, success: (String) -> Unit) {
        launchSilent(executor.ui) {
            try {
                val response = api.firstRecovery(email)
                if (response.code().isSuccess()) {
                    success(response.body()?.token ?: "")
                }
            } catch (ignore: Exception) {
                view.showConnectionError()
            }
        }
    }
}
