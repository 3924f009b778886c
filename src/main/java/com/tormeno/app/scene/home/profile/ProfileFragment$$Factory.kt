/*
 * Creates ProfileFragment instances for a Toothpick scope. createInstance builds a bare fragment,
 * then the member injector fills its injected members from that same scope.
 */
package com.tormeno.app.scene.home.profile

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `ProfileFragment$$Factory` : Factory<ProfileFragment> {
    private val memberInjector: MemberInjector<ProfileFragment> = `ProfileFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): ProfileFragment {
        val targetScope = getTargetScope(scope)
        val profileFragment = ProfileFragment()
        memberInjector.inject(profileFragment, targetScope)
        return profileFragment
    }

    /**
     * Neither scope annotation is reported, and getTargetScope hands back the caller's scope
     * unchanged.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
