/*
 * Loads one store's category items from the API into a shared list and signals the caller when
 * they are ready. Each load runs on the UI dispatcher as a child of the current job, so cancel()
 * stops pending loads. A cancelled Job also cancels every coroutine launched with it later, so
 * recoveryJob() must run before loading again.
 */
package com.tormeno.app.scene.home.main_container.store.store_items

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.store.StoreCategoryItemResponse
import infinite.drinkapp.app.extension.launchSilent
import kotlinx.coroutines.Job
import javax.inject.Inject

class StoreItemsRepository @Inject constructor(
    private val view: StoreItemsScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : StoreItemsScene.Repository {

    private var job = Job()

    override val data = mutableListOf<StoreCategoryItemResponse>()
    override var hasRecovery: Boolean = false

    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }

    override fun loadData(storeId: String, success: () -> Unit) {
        launchSilent(executor.ui + job) {
            // Without a stored token the load ends quietly and success is never called.
            val token = accountManager.getToken()?.toBearer() ?: return@launchSilent
            val response = api.getCategoryItemStore(token, storeId)
            // Old items are replaced only after a success code; a null body leaves the list empty.
            if (response.code().isSuccess()) {
                data.clear()
                data.addAll(response.body() ?: mutableListOf())
                success.invoke()
            } else if (response.code().isTokenExpired()) {
                // An expired token sends the view to logout; other failure codes are ignored.
                view.logout()
            }
        }
    }
}
