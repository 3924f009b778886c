package com.tormeno.app.scene.home.main_container.courses.add_new_video

import toothpick.MemberInjector
import toothpick.Scope

/**
 * This class injects members into instances of {@link AddNewVideoFragment}.
 */
class `AddNewVideoFragment$$MemberInjector` : MemberInjector<AddNewVideoFragment> {
  /**
   * The scope must bind AddNewVideoScene.Presenter, or the presenter cannot be injected.
   */
  override fun inject(target: AddNewVideoFragment, scope: Scope) {
    target.presenter = scope.getInstance(AddNewVideoScene.Presenter::class.java)
  }
}
