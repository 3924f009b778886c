/*
 * Builds a PreviewItemPresenter for Toothpick by looking up each of its five dependencies in the
 * scope it is given, using that scope as is and marking the result as neither scoped nor a
 * singleton.
 */
package com.tormeno.app.scene.home.main_container.store.preview_item

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `PreviewItemPresenter$$Factory` : Factory<PreviewItemPresenter> {
    override fun createInstance(scope: Scope): PreviewItemPresenter {
        val targetScope = getTargetScope(scope)
        // Dependencies are fetched in the same order as the presenter constructor's parameters.
        return PreviewItemPresenter(
            targetScope.getInstance(PreviewItemScene.View::class.java),
            targetScope.getInstance(AccountManager::class.java),
            targetScope.getInstance(Executor::class.java),
            targetScope.getInstance(SportCointApi::class.java),
            targetScope.getInstance(PreviewItemScene.Repository::class.java)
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
