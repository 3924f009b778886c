/*
 * Builds a StorePresenter for Toothpick by taking its view, account manager, executor, API and
 * repository from the scope it is given, so all five must be bound in that scope first.
 */
package com.tormeno.app.scene.home.main_container.store.categoty

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `StorePresenter$$Factory` : Factory<StorePresenter> {
    override fun getTargetScope(scope: Scope) = scope

    /**
     * Each call makes a new presenter, and making one starts a store load at once.
     */
    override fun createInstance(scope: Scope) = with(getTargetScope(scope)) {
        StorePresenter(
            getInstance(StoreScene.View::class.java),
            getInstance(AccountManager::class.java),
            getInstance(Executor::class.java),
            getInstance(SportCointApi::class.java),
            getInstance(StoreScene.Repository::class.java)
        )
    }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
