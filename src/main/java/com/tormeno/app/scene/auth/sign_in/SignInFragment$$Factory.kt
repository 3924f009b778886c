/*
 * Builds SignInFragment instances for Toothpick. It creates the fragment with its no-argument
 * constructor, then passes it to the member injector so its presenter is filled from the scope the
 * caller gave.
 */
package com.tormeno.app.scene.auth.sign_in

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SignInFragment$$Factory` : Factory<SignInFragment> {

    private val memberInjector: MemberInjector<SignInFragment> = `SignInFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): SignInFragment {
        val targetScope = getTargetScope(scope)
        val fragment = SignInFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    /**
     * Returns the given scope unchanged, so injection uses whatever scope the caller passed in.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
}
