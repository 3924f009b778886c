/*
 * Builds SignInPresenter for Toothpick. It pulls the view, executor, API and account manager from
 * the given scope and passes them to the constructor in that order. The factory reports neither a
 * scope nor a singleton annotation.
 */
package com.tormeno.app.scene.auth.sign_in

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `SignInPresenter$$Factory` : Factory<SignInPresenter> {
    override fun createInstance(scope: Scope): SignInPresenter {
        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(SignInScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        return SignInPresenter(view, executor, api, accountManager)
    }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(scope: Scope): Scope = scope
}
