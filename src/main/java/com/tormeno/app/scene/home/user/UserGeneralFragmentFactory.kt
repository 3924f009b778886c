/*
 * Creates a UserGeneralFragment for Toothpick with its no-argument constructor. It then fills the
 * fragment's @Inject presenter through the member injector from the given scope, so the fragment
 * is ready before it is returned.
 */
package com.tormeno.app.scene.home.user

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `UserGeneralFragment$$Factory` : Factory<UserGeneralFragment> {

    private var memberInjector: MemberInjector<UserGeneralFragment> = `UserGeneralFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): UserGeneralFragment {
        val targetScope = getTargetScope(scope)
        val fragment = UserGeneralFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
