/*
 * Toothpick factory that creates CoursesListFragment with its no-argument constructor and then
 * fills its @Inject fields through the member injector. It uses the scope it is given unchanged
 * and reports no singleton or scope annotation.
 */
package com.tormeno.app.scene.home.main_container.courses.listing

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CoursesListFragment$$Factory` : Factory<CoursesListFragment> {
    private var memberInjector: MemberInjector<CoursesListFragment> = `CoursesListFragment$$MemberInjector`()
    override fun createInstance(scope: Scope): CoursesListFragment {
        val targetScope = getTargetScope(scope)
        val fragment = CoursesListFragment()
        // Injection runs before the fragment is returned, so a fragment from this factory already
        // has its presenter.
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
