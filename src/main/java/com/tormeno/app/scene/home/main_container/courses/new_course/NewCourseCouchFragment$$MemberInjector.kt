/*
 * Sets the fragment's presenter from the scope's NewCourseCouchScene.Presenter binding; the
 * factory calls this right after construction.
 */
package com.tormeno.app.scene.home.main_container.courses.new_course

import toothpick.MemberInjector
import toothpick.Scope

class `NewCourseCouchFragment$$MemberInjector` : MemberInjector<NewCourseCouchFragment> {

  override fun inject(target: NewCourseCouchFragment, scope: Scope) {
    target.presenter = scope.getInstance(NewCourseCouchScene.Presenter::class.java)
  }
}
