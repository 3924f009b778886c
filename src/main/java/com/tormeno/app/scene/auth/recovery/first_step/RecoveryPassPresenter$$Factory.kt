/*
 * Builds RecoveryPassPresenter for Toothpick by taking its four constructor arguments (view,
 * executor, API and account manager) from the target scope, which is the scope passed in. Each
 * call constructs a new presenter, and nothing here keeps it.
 */
package com.tormeno.app.scene.auth.recovery.first_step

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `RecoveryPassPresenter$$Factory` : Factory<RecoveryPassPresenter> {

    override fun createInstance(scope: Scope): RecoveryPassPresenter {
        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(RecoveryPassScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        return RecoveryPassPresenter(view, executor, api, accountManager)
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
