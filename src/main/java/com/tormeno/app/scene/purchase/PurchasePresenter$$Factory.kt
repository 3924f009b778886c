/*
 * Toothpick factory that builds a PurchasePresenter by resolving its four constructor arguments
 * from the given scope: the view, the executor, the API and the account manager. It reports no
 * scope annotations, so each request makes a new presenter in the caller's scope.
 */
package com.tormeno.app.scene.purchase

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `PurchasePresenter$$Factory` : Factory<PurchasePresenter> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): PurchasePresenter {
        val targetScope = getTargetScope(scope)
        return PurchasePresenter(
            targetScope.getInstance(PurchaseScene.View::class.java),
            targetScope.getInstance(Executor::class.java),
            targetScope.getInstance(SportCointApi::class.java),
            targetScope.getInstance(AccountManager::class.java)
        )
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

}
