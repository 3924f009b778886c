/*
 * Toothpick factory that builds a PurchaseFragment with its no-argument constructor and then fills
 * its injected fields through PurchaseFragment$$MemberInjector, using the scope it is given. It
 * reports no scope annotations, so each request makes a new fragment in the caller's scope and
 * none is kept as a singleton.
 */
package com.tormeno.app.scene.purchase

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PurchaseFragment$$Factory` : Factory<PurchaseFragment> {

    private val memberInjector: MemberInjector<PurchaseFragment> = `PurchaseFragment$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): PurchaseFragment {
        val targetScope = getTargetScope(scope)
        val fragment = PurchaseFragment()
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
