/*
 * Builds EnterRecoveryCodeFragment for Toothpick: createInstance makes a new fragment with its
 * no-arg constructor, then has the member injector set its presenter from the resolved scope.
 */
package com.tormeno.app.scene.auth.recovery.secon_step

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `EnterRecoveryCodeFragment$$Factory` : Factory<EnterRecoveryCodeFragment> {
    private val memberInjector: MemberInjector<EnterRecoveryCodeFragment> = `EnterRecoveryCodeFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): EnterRecoveryCodeFragment {
        val targetScope = getTargetScope(scope)
        val fragment = EnterRecoveryCodeFragment()

        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    /**
     * Resolves in the caller's scope unchanged, in line with the false scope-annotation flags
     * below.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false
}
