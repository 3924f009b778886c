/*
 * Builds a NewChallengePresenter for the Toothpick injector. createInstance takes the view,
 * executor, API and account manager from the scope it is given and passes them to the constructor.
 * No scope or singleton annotation is reported, so each call returns a new presenter.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `NewChallengePresenter$$Factory` : Factory<NewChallengePresenter> {

    override fun createInstance(scope: Scope) : NewChallengePresenter {

        val targetScope = getTargetScope(scope)

        val view = targetScope.getInstance(NewChallengeScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)

        return NewChallengePresenter(view, executor, api, accountManager)
    }

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun hasScopeAnnotation() = false

    /**
     * Dependencies are looked up in the scope passed to createInstance itself.
     */
    override fun getTargetScope(scope: Scope) = scope
}
