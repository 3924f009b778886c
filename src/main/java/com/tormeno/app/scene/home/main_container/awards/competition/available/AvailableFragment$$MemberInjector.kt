/*
 * Injects AvailableFragment by setting its presenter to the AvailableScene.Presenter instance
 * resolved from the given scope.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.available

import toothpick.MemberInjector
import toothpick.Scope

class `AvailableFragment$$MemberInjector` : MemberInjector<AvailableFragment> {
  override fun inject(target: AvailableFragment, scope: Scope) {
    target.presenter = scope.getInstance(AvailableScene.Presenter::class.java)
  }
}
