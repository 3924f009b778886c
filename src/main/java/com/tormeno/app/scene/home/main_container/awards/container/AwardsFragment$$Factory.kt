/*
 * Creates an AwardsFragment for Toothpick with its no-argument constructor, then fills its
 * injected presenter field through the member injector using the same scope. No scope annotation
 * or singleton rule applies.
 */
package com.tormeno.app.scene.home.main_container.awards.container

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AwardsFragment$$Factory` : Factory<AwardsFragment> {
    private val memberInjector: MemberInjector<AwardsFragment> = `AwardsFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): AwardsFragment {
        val targetScope = getTargetScope(scope)
        val fragment = AwardsFragment()
        // Injection runs after construction, so the presenter is not yet set inside the
        // constructor.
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
