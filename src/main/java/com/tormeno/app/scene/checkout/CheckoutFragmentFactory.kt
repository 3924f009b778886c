/*
 * Creates CheckoutFragment instances for Toothpick: createInstance constructs the fragment, keeps
 * the given scope unchanged as its target scope because it reports no scope annotation, and has
 * the member injector set its presenter from that scope before returning it.
 */
package com.tormeno.app.scene.checkout

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

// Toothpick resolves this factory by its class name.
class `CheckoutFragment$$Factory` : Factory<CheckoutFragment> {
    private val memberInjector: MemberInjector<CheckoutFragment> = `CheckoutFragment$$MemberInjector`()
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): CheckoutFragment {
        val fragment: CheckoutFragment = CheckoutFragment()
        val currentScope: Scope = getTargetScope(scope)
        memberInjector.inject(fragment, currentScope)
        return fragment
    }
}
