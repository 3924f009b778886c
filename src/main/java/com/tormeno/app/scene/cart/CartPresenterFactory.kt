/*
 * Builds CartPresenter for Toothpick, taking the view, AccountManager and repository from the
 * given scope, which serves as the target scope unchanged. Every createInstance call constructs a
 * new presenter. The factory reports no scope or singleton annotation.
 */
package com.tormeno.app.scene.cart

import com.tormeno.app.account.AccountManager
import toothpick.Factory
import toothpick.Scope

// Toothpick finds this factory by its class name.
class `CartPresenter$$Factory` : Factory<CartPresenter> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): CartPresenter {
        val targetScope = getTargetScope(scope)
        return CartPresenter(
            targetScope.getInstance(CartScene.View::class.java),
            targetScope.getInstance(AccountManager::class.java),
            targetScope.getInstance(CartScene.Repository::class.java)
        )
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
