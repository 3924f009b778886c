/*
 * Builds FriendsFragment instances for Toothpick. It creates the fragment, then has the member
 * injector fill its presenter from the scope it was given, since the target scope is that same
 * scope and no scope annotation applies.
 */
package com.tormeno.app.scene.home.main_container.awards.friends

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `FriendsFragment$$Factory` : Factory<FriendsFragment> {
    private val memberInjector: MemberInjector<FriendsFragment> = `FriendsFragment$$MemberInjector`()
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): FriendsFragment {
        val targetScope = getTargetScope(scope)
        val fragment = FriendsFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
