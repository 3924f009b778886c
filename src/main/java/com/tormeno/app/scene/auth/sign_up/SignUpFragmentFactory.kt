/*
 * Builds SignUpFragment for Toothpick. It calls the no-argument constructor and then runs the
 * generated member injector, which takes the presenter from the scope.
 */
package com.tormeno.app.scene.auth.sign_up

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Factory for [SignUpFragment].
 *
 * Creates a [SignUpFragment] instance and injects its members.
 */
class `SignUpFragment$$Factory` : Factory<SignUpFragment> {

    private val memberInjector: MemberInjector<SignUpFragment>

    init {
        memberInjector = `SignUpFragment$$MemberInjector`()
    }

    override fun createInstance(scope: Scope): SignUpFragment {
        val targetScope = getTargetScope(scope)
        val instance = SignUpFragment()
        memberInjector.inject(instance, targetScope)
        return instance
    }

    /**
     * Both flags are false, so the fragment is tied to no scope and not kept as a singleton, and
     * each createInstance call returns a new fragment.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returns the scope it was given, so injection uses the caller's scope.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
