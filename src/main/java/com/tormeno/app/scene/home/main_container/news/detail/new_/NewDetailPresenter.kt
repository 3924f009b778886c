/*
 * Presenter for the news detail scene. It is built by injection with the view, a coroutine
 * executor, the API client and the account manager. Beyond exposing the view as a settable
 * property, it defines no behaviour of its own.
 */
package com.tormeno.app.scene.home.main_container.news.detail.new_

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.presentation.CoroutinesViewPresenter

import javax.inject.Inject

class NewDetailPresenter @Inject constructor(
    view: NewDetailScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<NewDetailScene.View>(view), NewDetailScene.Presenter {

    /**
     * The view is kept as a var, starting with the injected instance.
     */
    override var view: NewDetailScene.View = view
}
