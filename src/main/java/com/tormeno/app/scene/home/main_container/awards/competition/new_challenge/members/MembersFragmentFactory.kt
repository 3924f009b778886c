/*
 * Creates MembersFragment for a Toothpick scope with the no-argument constructor, then runs the
 * member injector against that same scope. Both annotation checks return false, so every request
 * yields a new fragment built in the caller's scope.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `MembersFragment$$Factory` : Factory<MembersFragment> {
    private val memberInjector: MemberInjector<MembersFragment> = `MembersFragment$$MemberInjector`()

    override fun createInstance(currentScope: Scope): MembersFragment {
        val targetScope = getTargetScope(currentScope)

        return MembersFragment().apply {
            // Injection happens before the instance is returned, so presenter is set by the time
            // the fragment is used.
            memberInjector.inject(this, targetScope)
        }
    }

    override fun getTargetScope(currentScope: Scope): Scope = currentScope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
