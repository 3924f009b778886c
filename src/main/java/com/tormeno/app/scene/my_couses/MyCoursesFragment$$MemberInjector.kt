/*
 * Fills MyCoursesFragment's injected presenter field by asking the given scope for a
 * MyCoursesScene.Presenter.
 */
package com.tormeno.app.scene.my_couses

import toothpick.MemberInjector
import toothpick.Scope

class `MyCoursesFragment$$MemberInjector` : MemberInjector<com.tormeno.app.scene.my_couses.MyCoursesFragment> {

    override fun inject(target: com.tormeno.app.scene.my_couses.MyCoursesFragment, scope: Scope) {
        target.presenter = scope.getInstance(MyCoursesScene.Presenter::class.java)
    }

}
