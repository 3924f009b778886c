/*
 * Builds SmsCodePresenter for Toothpick by asking the given scope, unchanged, for a view,
 * Executor, SportCointApi and AccountManager and passing them to the constructor. No scope or
 * singleton annotation is reported, and each call creates a new presenter. SmsCodeFragment
 * installs ApiModule and SmsCodeModule, built with itself, into the scope it injects from.
 */
package com.tormeno.app.scene.auth.code

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `SmsCodePresenter$$Factory` : Factory<SmsCodePresenter> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): SmsCodePresenter {
        val targetScope = this.getTargetScope(scope)
        val view = targetScope.getInstance(SmsCodeScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)

        return SmsCodePresenter(view, executor, api, accountManager)
    }
}
