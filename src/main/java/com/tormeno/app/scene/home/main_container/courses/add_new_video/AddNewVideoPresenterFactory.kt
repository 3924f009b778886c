/*
 * Toothpick factory for AddNewVideoPresenter. It resolves the view, executor, API and account
 * manager from the scope it is given, then passes them to the constructor in that order.
 * getTargetScope returns the given scope unchanged, and neither a singleton nor a scope annotation
 * is reported.
 */
package com.tormeno.app.scene.home.main_container.courses.add_new_video

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `AddNewVideoPresenter$$Factory` : Factory<AddNewVideoPresenter> {

    override fun createInstance(scope: Scope): AddNewVideoPresenter {
        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(AddNewVideoScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        // The argument order must match the presenter's constructor parameters.
        return AddNewVideoPresenter(view, executor, api, accountManager)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
