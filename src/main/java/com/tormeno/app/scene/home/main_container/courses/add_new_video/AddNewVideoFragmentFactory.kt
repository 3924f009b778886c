/*
 * Toothpick factory for AddNewVideoFragment. createInstance builds a new fragment with its
 * no-argument constructor. The member injector then fills its presenter from the scope, which
 * getTargetScope returns unchanged.
 */
package com.tormeno.app.scene.home.main_container.courses.add_new_video

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AddNewVideoFragment$$Factory` : Factory<AddNewVideoFragment> {

    private var memberInjector: MemberInjector<AddNewVideoFragment> = `AddNewVideoFragment$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun createInstance(scope: Scope): AddNewVideoFragment {
        val targetScope: Scope = getTargetScope(scope)
        val fragment = AddNewVideoFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }
}
