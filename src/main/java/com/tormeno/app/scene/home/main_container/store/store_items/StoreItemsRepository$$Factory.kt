/*
 * Builds a StoreItemsRepository for Toothpick by taking its view, executor, API and account
 * manager from the given scope. It reports no scope or singleton annotation, so it resolves
 * against the scope it is handed.
 */
package com.tormeno.app.scene.home.main_container.store.store_items

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `StoreItemsRepository$$Factory` : Factory<StoreItemsRepository> {
    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun getTargetScope(scope: Scope) =
        scope

    /**
     * Dependencies are fetched in the constructor's parameter order, which must stay in step with
     * the repository's constructor signature.
     */
    override fun createInstance(scope: Scope): StoreItemsRepository {
        val targetScope = getTargetScope(scope)
        return StoreItemsRepository(
            targetScope.getInstance(StoreItemsScene.View::class.java),
            targetScope.getInstance(Executor::class.java),
            targetScope.getInstance(SportCointApi::class.java),
            targetScope.getInstance(AccountManager::class.java)
        )
    }
}
