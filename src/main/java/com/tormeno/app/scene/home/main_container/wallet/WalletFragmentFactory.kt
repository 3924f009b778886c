/*
 * Toothpick factory that builds a WalletFragment and fills its presenter from the scope it is
 * given. Both annotation checks return false, so each call creates a new instance in that same
 * scope, with no singleton caching.
 */
package com.tormeno.app.scene.home.main_container.wallet

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WalletFragment$$Factory` : Factory<WalletFragment> {
    override fun createInstance(scope: Scope): WalletFragment {
        val targetScope = getTargetScope(scope)
        val fragment = WalletFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * One member injector is created per factory and reused for every fragment it creates.
     */
    private var memberInjector: MemberInjector<WalletFragment> = `WalletFragment$$MemberInjector`()
}
