/*
 * Toothpick factory that builds a StoreItemsPresenter by resolving its view, account manager,
 * executor and repository from the caller's scope, in constructor order. It reports no scope or
 * singleton annotation, and each createInstance call returns a new presenter.
 */
package com.tormeno.app.scene.home.main_container.store.store_items

import com.tormeno.app.account.AccountManager
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `StoreItemsPresenter$$Factory` : Factory<StoreItemsPresenter> {
    override fun createInstance(scope: Scope): StoreItemsPresenter {
        val targetScope = getTargetScope(scope)
         return StoreItemsPresenter(
             targetScope.getInstance(StoreItemsScene.View::class.java),
             targetScope.getInstance(AccountManager::class.java),
             targetScope.getInstance(Executor::class.java),
             targetScope.getInstance(StoreItemsScene.Repository::class.java)
        )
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
