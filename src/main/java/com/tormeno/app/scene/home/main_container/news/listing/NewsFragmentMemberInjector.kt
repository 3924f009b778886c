/*
 * Fills NewsFragment's injected presenter field with the NewsScene.Presenter instance resolved
 * from the given scope.
 */
package com.tormeno.app.scene.home.main_container.news.listing

import toothpick.MemberInjector
import toothpick.Scope

class `NewsFragment$$MemberInjector` : MemberInjector<NewsFragment> {

  override fun inject(target: NewsFragment, scope: Scope) {
    target.presenter = scope.getInstance(NewsScene.Presenter::class.java)
  }
}
