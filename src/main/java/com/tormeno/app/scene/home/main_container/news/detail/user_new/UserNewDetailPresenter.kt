/*
 * Presenter for the user-new detail scene; it takes its view, executor, API and account manager
 * from injection and adds no members beyond what the coroutine view presenter base supplies.
 */
package com.tormeno.app.scene.home.main_container.news.detail.user_new

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.presentation.CoroutinesViewPresenter

import javax.inject.Inject

class UserNewDetailPresenter @Inject constructor(
    override var view: UserNewDetailScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<UserNewDetailScene.View>(view), UserNewDetailScene.Presenter
