/*
 * Makes a HomeFragment with its no-argument constructor, then fills its presenter through
 * HomeFragment$$MemberInjector in the scope that asked, so the fragment comes back ready to use.
 */
package com.tormeno.app.scene.home.main_container.home

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `HomeFragment$$Factory` : Factory<HomeFragment> {
    private val memberInjector: MemberInjector<HomeFragment> = `HomeFragment$$MemberInjector`()

    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun getTargetScope(scope: Scope) = scope

    override fun createInstance(scope: Scope): HomeFragment {
        val fragment = HomeFragment()
        memberInjector.inject(fragment, getTargetScope(scope))
        return fragment
    }
}
