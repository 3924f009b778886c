/*
 * Creates MyCoursesFragment for the Toothpick dependency injection library. Each createInstance
 * call builds a new fragment with its no-argument constructor, then hands it to the member
 * injector, which sets its presenter from the same scope that was passed in.
 */
package com.tormeno.app.scene.my_couses

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `MyCoursesFragment$$Factory` : Factory<com.tormeno.app.scene.my_couses.MyCoursesFragment> {

    private var memberInjector: MemberInjector<com.tormeno.app.scene.my_couses.MyCoursesFragment>

    init {
        memberInjector = com.tormeno.app.scene.my_couses.`MyCoursesFragment$$MemberInjector`()
    }

    override fun createInstance(scope: Scope): com.tormeno.app.scene.my_couses.MyCoursesFragment {

        val targetScope: Scope = getTargetScope(scope)

        val component =
            com.tormeno.app.scene.my_couses.MyCoursesFragment()

        memberInjector.inject(component, targetScope)

        return component
    }

    /**
     * With no scope annotation and no singleton flag, nothing is cached, and the given scope is
     * used unchanged.
     */
    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun getTargetScope(scope: Scope) = scope

}
