package com.tormeno.app.scene.coin_transfer

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CoinTransferFragment$$Factory` : Factory<CoinTransferFragment> {

    /**
     * One injector instance is reused for every fragment this factory creates.
     */
    private var memberInjector: MemberInjector<CoinTransferFragment> = `CoinTransferFragment$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope {
        // by default, we use the scope passed in param, which corresponds to the current scope
        return scope
    }

    override fun createInstance(scope: Scope): CoinTransferFragment {
        val targetScope = getTargetScope(scope)
        val fragment = CoinTransferFragment()
        // toothpick injects the member of the fragment instance
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    // Identifies if this scope factory is annotated with
    // @Singleton or @ProvidesSingletonInScope
    override fun hasScopeAnnotation(): Boolean {
        // With no scope annotation, every request builds a fresh fragment and none is cached.
        return false
    }

    // Identifies if this scope factory is annotated with { @link ProvidesSingletonInScope }
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
