/*
 * Sets CoursesListFragment's presenter by resolving CoursesListScene.Presenter from the given
 * scope.
 */
package com.tormeno.app.scene.home.main_container.courses.listing

import toothpick.MemberInjector
import toothpick.Scope

class `CoursesListFragment$$MemberInjector` : MemberInjector<CoursesListFragment> {
    override fun inject(target: CoursesListFragment, scope: Scope) {
        target.presenter = scope.getInstance(CoursesListScene.Presenter::class.java)
    }
}
