/*
 * Builds a HomePresenter for Toothpick by taking the view, executor, API and account manager from
 * the given scope. With no scope annotations, the caller's scope is used unchanged and each call
 * returns a new presenter.
 */
package com.tormeno.app.scene.home.main_container.home

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `HomePresenter$$Factory` : Factory<HomePresenter> {
    override fun createInstance(scope: Scope): HomePresenter {
        val targetScope = getTargetScope(scope)

        val view = targetScope.getInstance(HomeScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)

        return HomePresenter(view, executor, api, accountManager)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope) = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
