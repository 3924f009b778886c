/*
 * Builds CheckoutPresenter for Toothpick by looking up the view, executor, API and account manager
 * in the given scope and passing them to the constructor.
 */
package com.tormeno.app.scene.checkout

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

/**
 * Фабрика презентера экрана оформления заказа
 */
class `CheckoutPresenter$$Factory` : Factory<CheckoutPresenter> {

    /**
     * The scope is used as given, so dependencies resolve from whichever scope asks for the
     * presenter.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): CheckoutPresenter {
        val targetScope = getTargetScope(scope)

        val view = targetScope.getInstance(CheckoutScene.View::class.java)

        // Зависимости
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)

        return CheckoutPresenter(view, executor, api, accountManager)
    }

    /**
     * Reporting no scope or singleton annotation leaves the presenter unbound to any particular
     * scope.
     */
    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
