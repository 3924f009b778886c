/*
 * Builds AvailableRepository instances for Toothpick by resolving the scene View, Executor,
 * SportCointApi and AccountManager from the scope and passing them to the constructor in that
 * order.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.available

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `AvailableRepository$$Factory` : Factory<AvailableRepository> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Because this and hasScopeAnnotation both return false, Toothpick keeps no shared instance,
     * so each createInstance call builds a new repository.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): AvailableRepository {
        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(AvailableScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        return AvailableRepository(view, executor, api, accountManager)
    }

}
