package com.tormeno.app.scene.coin_transfer

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `CoinTransferPresenter$$Factory` : Factory<CoinTransferPresenter> {

    override fun getTargetScope(scope: Scope): Scope {
        // by default, we use the scope passed in param, which corresponds to the current scope
        return scope
    }

    /**
     * The view comes from this scope, so it must be bound in the fragment's scope before the
     * presenter is requested.
     */
    override fun createInstance(scope: Scope): CoinTransferPresenter {
        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(CoinTransferScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)


        return CoinTransferPresenter(view, executor, api, accountManager)
    }

    // Identifies if this scope factory is annotated with
    // @Singleton or @ProvidesSingletonInScope
    override fun hasScopeAnnotation(): Boolean {
        // With no scope annotation, each request for the presenter builds a new one.
        return false
    }

    // Identifies if this scope factory is annotated with { @link ProvidesSingletonInScope }
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
