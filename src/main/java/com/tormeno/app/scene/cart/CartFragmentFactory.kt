/*
 * Builds CartFragment for Toothpick. createInstance constructs the fragment and has the member
 * injector set its presenter from the scope. The given scope is used unchanged, and the factory
 * reports no scope or singleton annotation.
 */
package com.tormeno.app.scene.cart

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

// Toothpick finds this factory by its class name.
class `CartFragment$$Factory` : Factory<CartFragment> {
    private val memberInjector: MemberInjector<CartFragment> = `CartFragment$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): CartFragment {
        val targetScope = getTargetScope(scope)
        val fragment = CartFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
