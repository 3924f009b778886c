/*
 * Builds a UserGeneralPresenter for Toothpick by taking its view, executor, API client, account
 * manager and repository from the given scope, in the order the constructor lists them.
 */
package com.tormeno.app.scene.home.user

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `UserGeneralPresenter$$Factory` : Factory<UserGeneralPresenter> {

    override fun createInstance(scope: Scope): UserGeneralPresenter {
        // No scope annotation is declared, so the target scope is the scope passed in and each
        // dependency is resolved from there.
        val targetScope: Scope = getTargetScope(scope)
        return UserGeneralPresenter(targetScope.getInstance(UserGeneralScene.View::class.java),
            targetScope.getInstance(Executor::class.java),
            targetScope.getInstance(SportCointApi::class.java),
            targetScope.getInstance(AccountManager::class.java),
            targetScope.getInstance(UserGeneralScene.Repository::class.java)
        )
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
