/*
 * Fills the fragment's presenter by looking up UserNewDetailScene.Presenter in the given scope,
 * right after the factory constructs the fragment.
 */
package com.tormeno.app.scene.home.main_container.news.detail.user_new

import toothpick.MemberInjector
import toothpick.Scope

class `UserNewDetailFragment$$MemberInjector` : MemberInjector<UserNewDetailFragment> {

  override fun inject(target : UserNewDetailFragment, scope: Scope) {
    target.presenter = scope.getInstance(UserNewDetailScene.Presenter::class.java)
  }
}
