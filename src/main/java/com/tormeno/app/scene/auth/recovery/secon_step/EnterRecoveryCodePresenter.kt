package com.tormeno.app.scene.auth.recovery.secon_step

import android.util.Log
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.presentation.CoroutinesViewPresenter
import infinite.drinkapp.app.extension.launchSilent
import javax.inject.Inject

class EnterRecoveryCodePresenter @Inject constructor(view: EnterRecoveryCodeScene.View,
                                                     private val executor: Executor,
                                                     private val api: SportCointApi,
                                                     private val accountManager: AccountManager):
    CoroutinesViewPresenter<EnterRecoveryCodeScene.View>(view), EnterRecoveryCodeScene.Presenter {

    /**
     * Runs on the UI executor. success fires only for a success status code; other codes end with
     * no callback and nothing shown, and an exception (no server reached) shows the connection
     * error.
     */
    override fun secondStep(token: String?, code: String, success: (token: String) -> Unit) {
        executor.ui.launchSilent {
            try {
                val secondStepResponse = api.secondRecovery(token ?: "", code)
                if (secondStepResponse.code().isSuccess()) {
                    // A missing body or token reaches success as an empty string.
                    success.invoke(secondStepResponse.body()?.token ?: "")
                }
            } catch (e: Exception) {
                Log.d("", "")
                view.showConnectionError()
            }
        }
    }

}
