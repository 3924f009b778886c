/*
 * Creates CreateNewPasswordPresenter for Toothpick by taking the view, executor, API and account
 * manager from the same scope, in constructor order. With no scope or singleton annotation
 * declared, each call to createInstance builds a new presenter.
 */
package com.tormeno.app.scene.auth.recovery.third

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves this class by name
class `CreateNewPasswordPresenter$$Factory` : Factory<CreateNewPasswordPresenter> {
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun createInstance(scope: Scope): CreateNewPasswordPresenter {
        val targetScope = getTargetScope(scope)
        return CreateNewPasswordPresenter(
            targetScope.getInstance(CreateNewPasswordScene.View::class.java),
            targetScope.getInstance(Executor::class.java),
            targetScope.getInstance(SportCointApi::class.java),
            targetScope.getInstance(AccountManager::class.java)
        )
    }
}
