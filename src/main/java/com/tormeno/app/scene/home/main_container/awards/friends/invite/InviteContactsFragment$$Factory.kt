/*
 * Builds InviteContactsFragment instances for Toothpick. createInstance makes a new fragment and
 * fills its members through InviteContactsFragment$$MemberInjector, using the given scope, which
 * getTargetScope returns unchanged. Both annotation checks return false, so the factory asks for
 * no scope binding and no singleton.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.invite

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `InviteContactsFragment$$Factory` : Factory<InviteContactsFragment> {

    private val memberInjector: MemberInjector<InviteContactsFragment> =
            `InviteContactsFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): InviteContactsFragment {
        val targetScope = getTargetScope(scope)
        val inviteContactsFragment = InviteContactsFragment()
        memberInjector.inject(inviteContactsFragment, targetScope)
        return inviteContactsFragment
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
