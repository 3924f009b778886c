/*
 * Builds an AddMembersFragment for Toothpick by calling its no-argument constructor and then
 * filling its injected presenter in the scope it was given.
 */
package com.tormeno.app.scene.home.dialog.add_members

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AddMembersFragment$$Factory` : Factory<AddMembersFragment> {
    /**
     * One injector instance is kept and reused for every fragment this factory creates.
     */
    private val memberInjector: MemberInjector<AddMembersFragment> =
        `AddMembersFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): AddMembersFragment {
        val targetScope = getTargetScope(scope)
        val fragment = AddMembersFragment()
        // Injection happens before the fragment is returned, because onViewCreated already uses
        // the presenter.
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
