/*
 * Drives the competition detail screen. Each presenter method launches a coroutine with
 * executor.ui that reads the stored token, makes one API call and reports the result to the view.
 * All four methods handle responses the same way: a success code triggers a view success callback,
 * a token-expired code calls logout, and 416 calls noMoneyForJoin. Any other code reaches the view
 * with no call at all. Only getParticipants returns its Job.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.detail

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.presentation.CoroutinesViewPresenter
import infinite.drinkapp.app.extension.launchSilent
import kotlinx.coroutines.Job
import javax.inject.Inject

class CompetitionDetailPresenter @Inject constructor(
    override var view: CompetitionDetailScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<CompetitionDetailScene.View>(view), CompetitionDetailScene.Presenter {

    override fun getParticipants(id: String): Job = launchSilent(executor.ui) {
        // With no stored token, the coroutine ends before any request, and the view gets no
        // callback.
        val token = accountManager.getToken()?.toBearer() ?: return@launchSilent
        val res = api.getParticipants(token, id)
        if (res.code().isSuccess())
            // A successful response with a null body is passed on as an empty list, so the view
            // always receives a list.
            view.successReceiveParticipant(res.body() ?: arrayListOf())
        else
            when {
                res.code().isTokenExpired() -> view.logout()
                // The when picks its first matching branch, so if isTokenExpired also holds for a
                // code, logout runs instead of noMoneyForJoin.
                res.code() == 416 -> {
                    view.noMoneyForJoin()
                }
            }
    }

    override fun joinToChallenge(competitionId: String) {
        launchSilent(executor.ui) {
            val token = accountManager.getToken()?.toBearer() ?: return@launchSilent
            val res = api.joinToChallenge(token,competitionId)
            if (res.code().isSuccess())
                view.successJoin()
            else
                when {
                    res.code().isTokenExpired() -> view.logout()
                    res.code() == 416 -> {
                        view.noMoneyForJoin()
                    }
                }
        }
    }

    override fun cancelChallenge(competitionId: String) {
        launchSilent(executor.ui) {
            val token = accountManager.getToken()?.toBearer() ?: return@launchSilent
            val res = api.cancelChallenge(token,competitionId)
            if (res.code().isSuccess())
                // Cancelling reports success through the same successJoin callback as joining.
                view.successJoin()
            else
                when {
                    res.code().isTokenExpired() -> view.logout()
                    res.code() == 416 -> {
                        view.noMoneyForJoin()
                    }
                }
        }
    }

    override fun leaveFromChallenge(competitionId: String) {
        launchSilent(executor.ui) {
            val token = accountManager.getToken()?.toBearer() ?: return@launchSilent
            val res = api.leaveFromChallenge(token,competitionId)
            if (res.code().isSuccess())
                view.successJoin()
            else
                when {
                    res.code().isTokenExpired() -> view.logout()
                    res.code() == 416 -> {
                        view.noMoneyForJoin()
                    }
                }
        }
    }
}
