/*
 * Toothpick member injector that sets PreviousFragment's presenter to the PreviousScene.Presenter
 * from the given scope; it must run before onViewCreated reads presenter.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.previous

import toothpick.MemberInjector
import toothpick.Scope

@SuppressWarnings("checkstyle:all")
@Suppress("unchecked", "DEPRECATION")
class `PreviousFragment$$MemberInjector` : MemberInjector<PreviousFragment>  {
  override fun inject(target: PreviousFragment, scope: Scope) {
    target.presenter = scope.getInstance(PreviousScene.Presenter::class.java)
  }

}
