/*
 * Verifies a completed store purchase with the server. The presenter reads the stored account
 * token, sends it as a bearer value together with the product id and purchase token, and reports
 * the response to the view.
 */
package com.tormeno.app.scene.purchase

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.presentation.CoroutinesViewPresenter
import infinite.drinkapp.app.extension.launchSilent
import javax.inject.Inject

class PurchasePresenter @Inject constructor(
    override var view: PurchaseScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<PurchaseScene.View>(view), PurchaseScene.Presenter {

    override fun verifyPurchase(sku: String?, purchaseToken: String?) {
        launchSilent(executor.ui) {
            try {
                // Without a stored token the coroutine ends quietly and the view gets no callback.
                val bearer = accountManager.getToken()?.toBearer() ?: return@launchSilent
                // Null ids are sent as empty strings.
                val response = api.verifyPurchase(bearer, sku ?: "", purchaseToken ?: "")
                view.showToastCode(response.code())
                if (response.code().isSuccess()) {
                    view.showToast()
                } else if (response.code().isTokenExpired()) {
                    accountManager.removeAccount()
                    view.logout()
                }
            } catch (e: Exception) {
                view.showError(e.message)
            }
        }
    }

    override fun logout() {

    }
}
