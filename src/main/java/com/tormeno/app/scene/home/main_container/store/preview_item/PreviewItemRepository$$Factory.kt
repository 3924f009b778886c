/*
 * Builds a PreviewItemRepository for Toothpick by taking the view, executor, API and account
 * manager from the given scope, without scoping the result or keeping it as a singleton.
 */
package com.tormeno.app.scene.home.main_container.store.preview_item

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `PreviewItemRepository$$Factory` : Factory<PreviewItemRepository> {
    override fun createInstance(scope: Scope): PreviewItemRepository {
        val targetScope = getTargetScope(scope)
        // Dependencies are fetched in the same order as the repository constructor's parameters.
        return PreviewItemRepository(
            targetScope.getInstance(PreviewItemScene.View::class.java),
            targetScope.getInstance(Executor::class.java),
            targetScope.getInstance(SportCointApi::class.java),
            targetScope.getInstance(AccountManager::class.java)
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
