/*
 * Builds a WalletRepository for Toothpick by pulling its view, executor, API and account manager
 * from the scope it is given.
 */
package com.tormeno.app.scene.home.main_container.wallet

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `WalletRepository$$Factory` : Factory<WalletRepository> {

    /**
     * Returns the caller's scope unchanged, so the dependencies resolve in the scope where the
     * request was made.
     */
    override fun getTargetScope(scope: Scope) = scope

    override fun createInstance(scope: Scope): WalletRepository {
        val targetScope = getTargetScope(scope)
        return WalletRepository(
            targetScope.getInstance(WalletScene.View::class.java),
            targetScope.getInstance(Executor::class.java),
            targetScope.getInstance(SportCointApi::class.java),
            targetScope.getInstance(AccountManager::class.java)
        )
    }

    /**
     * Both flags report false, so the repository is not declared a singleton of any scope.
     */
    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun hasScopeAnnotation() = false
}
