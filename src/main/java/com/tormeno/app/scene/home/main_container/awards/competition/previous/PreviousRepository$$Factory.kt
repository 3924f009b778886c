/*
 * Builds a PreviousRepository for Toothpick by taking the view, executor, API client and account
 * manager from the given scope and passing them to the constructor in that order. The scope is
 * used unchanged, and both annotation checks return false, so Toothpick ties the repository to no
 * scope and keeps no singleton of it.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.previous

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `PreviousRepository$$Factory` : Factory<PreviousRepository> {
    override fun createInstance(scope: Scope): PreviousRepository {
        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(PreviousScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        // Each getInstance call above needs a binding for its type in the scope before the
        // repository can be built.
        return PreviousRepository(view, executor, api, accountManager)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
