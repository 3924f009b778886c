/*
 * Builds a StoreRepository for Toothpick from the scene view, executor, API and account manager in
 * the given scope. Each createInstance call makes a new repository with its own job and empty
 * lists.
 */
package com.tormeno.app.scene.home.main_container.store.categoty

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `StoreRepository$$Factory` : Factory<StoreRepository> {
    override fun getTargetScope(scope: Scope) = scope

    override fun createInstance(scope: Scope) = with(getTargetScope(scope)) {
        StoreRepository(
            getInstance(StoreScene.View::class.java),
            getInstance(Executor::class.java),
            getInstance(SportCointApi::class.java),
            getInstance(AccountManager::class.java)
        )
    }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
