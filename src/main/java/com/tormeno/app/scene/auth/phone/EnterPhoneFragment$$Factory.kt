/*
 * Builds an EnterPhoneFragment through its no-argument constructor, then runs the member injector
 * to fill its fields from the scope. There is no scope annotation, so the scope passed in is used
 * as is, and every call returns a new fragment.
 */
package com.tormeno.app.scene.auth.phone

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `EnterPhoneFragment$$Factory` : Factory<EnterPhoneFragment> {
    private val memberInjector: MemberInjector<EnterPhoneFragment> = `EnterPhoneFragment$$MemberInjector`()

    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun getTargetScope(scope: Scope) = scope

    override fun createInstance(scope: Scope): EnterPhoneFragment {
        val targetScope = getTargetScope(scope)
        val fragment = EnterPhoneFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }
}
