/*
 * Builds an EnterPhonePresenter from the view, executor, API and account manager in the scope
 * passed in. Nothing is cached and there is no scope annotation, so each call creates a new
 * presenter wired to whatever the scope currently holds for those four types.
 */
package com.tormeno.app.scene.auth.phone

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `EnterPhonePresenter$$Factory` : Factory<EnterPhonePresenter> {
    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun getTargetScope(scope: Scope) = scope

    override fun createInstance(scope: Scope): EnterPhonePresenter {
        val targetScope = getTargetScope(scope)

        // Arguments are positional and must stay in the constructor's parameter order.
        return EnterPhonePresenter(
            targetScope.getInstance(EnterPhoneScene.View::class.java),
            targetScope.getInstance(Executor::class.java),
            targetScope.getInstance(SportCointApi::class.java),
            targetScope.getInstance(AccountManager::class.java)
        )
    }
}
