/*
 * Builds EnterRecoveryCodePresenter by pulling its four constructor dependencies (view, executor,
 * API and account manager) from the caller's scope. Each of them must therefore be resolvable
 * there. Each createInstance call returns a new presenter.
 */
package com.tormeno.app.scene.auth.recovery.secon_step

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `EnterRecoveryCodePresenter$$Factory` : Factory<EnterRecoveryCodePresenter> {
    override fun createInstance(scope: Scope): EnterRecoveryCodePresenter {
        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(EnterRecoveryCodeScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        return EnterRecoveryCodePresenter(view, executor, api, accountManager)
    }


    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false
}
