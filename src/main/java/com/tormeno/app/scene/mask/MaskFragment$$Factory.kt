/*
 * Creates a MaskFragment and sets its presenter through MaskFragment$$MemberInjector in the scope
 * that asks. The false answers tell Toothpick that the class carries neither a scope annotation
 * nor a singleton-in-scope one.
 */
package com.tormeno.app.scene.mask

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `MaskFragment$$Factory` : Factory<MaskFragment> {
    private val memberInjector: MemberInjector<MaskFragment> = `MaskFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): MaskFragment {
        val targetScope = getTargetScope(scope)
        val fragment = MaskFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
