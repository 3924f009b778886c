/*
 * Builds a CartRepository for Toothpick, taking its view, executor, API and account manager from
 * the given scope. Without a scope annotation the target scope is the scope passed in, and each
 * call makes a new instance.
 */
package com.tormeno.app.scene.cart

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `CartRepository$$Factory` : Factory<CartRepository> {

    override fun createInstance(scope: Scope): CartRepository {
        val targetScope = getTargetScope(scope)

        val view = targetScope.getInstance(CartScene.View::class.java)

        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        return CartRepository(view, executor, api, accountManager)
    }

    /**
     * Returning false means the instance is not kept as a singleton in the scope.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
