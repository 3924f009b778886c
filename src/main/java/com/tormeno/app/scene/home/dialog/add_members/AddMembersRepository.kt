/*
 * Keeps search results in data, which the adapter reads through the presenter, and runs API calls
 * as coroutines on executor.ui under the current job. After cancel, recoveryJob must be called
 * before further calls can do anything, because coroutines launched under a cancelled Job are
 * cancelled immediately. Any response code that is neither success nor token expiry is ignored.
 */
package com.tormeno.app.scene.home.dialog.add_members

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.reward.members.NewContestParticipantResponse
import infinite.drinkapp.app.extension.launchSilent
import kotlinx.coroutines.Job
import javax.inject.Inject

/**
 * Runs the search and friend-request calls on the UI dispatcher, under job, and reports the
 * results back through the view.
 */
class AddMembersRepository @Inject constructor(
    private val view: AddMembersScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : AddMembersScene.Repository {

    override var hasRecovery: Boolean = false
    override val data: MutableList<NewContestParticipantResponse> = mutableListOf()
    private var job: Job = Job()

    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }

    override fun friendsRequest(id: String?) {
        (executor.ui + job).launchSilent {
            // With no token or a null id, the coroutine returns early and no request is sent.
            val response =
                api.friendsRequest(
                    accountManager.getToken()?.toBearer() ?: return@launchSilent,
                    id ?: return@launchSilent
                )
            when {
                response.code().isSuccess() -> {
                    view.requestBeSend()
                }
                // For an expired token this path only logs out, while loadData also removes the
                // account first.
                response.code().isTokenExpired() -> {
                    view.logout()
                }
            }
        }
    }

    override fun loadData(value: String, success: () -> Unit) {
        (executor.ui + job).launchSilent {
            val response =
                api.findUser(accountManager.getToken()?.toBearer() ?: return@launchSilent, value)
            when {
                response.code().isSuccess() -> {
                    // The list is cleared and refilled in place, so the adapter keeps the same
                    // instance. For example, 5 earlier results followed by a search returning 3
                    // leave 3 rows, and a null body leaves the list empty.
                    this@AddMembersRepository.data.clear()
                    this@AddMembersRepository.data.addAll(response.body() ?: mutableListOf())
                    view.updateView()
                }
                response.code().isTokenExpired() -> {
                    accountManager.removeAccount()
                    view.logout()
                }
            }
        }
    }
}
