/*
 * Creates CreateNewPasswordFragment for Toothpick: createInstance builds a fragment with no
 * arguments and sets its presenter through the member injector. It resolves from the same scope it
 * is given, because it declares no scope annotation.
 */
package com.tormeno.app.scene.auth.recovery.third

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

// Toothpick resolves this class by name
class `CreateNewPasswordFragment$$Factory` : Factory<CreateNewPasswordFragment> {
    private val memberInjector: MemberInjector<CreateNewPasswordFragment> =
        `CreateNewPasswordFragment$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun createInstance(scope: Scope): CreateNewPasswordFragment {
        val targetScope = getTargetScope(scope)
        val fragment = CreateNewPasswordFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }
}
