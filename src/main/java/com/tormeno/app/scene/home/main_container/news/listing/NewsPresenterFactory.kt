/*
 * Lets Toothpick build a NewsPresenter from the view, account manager, executor and repository
 * found in the given scope.
 */
package com.tormeno.app.scene.home.main_container.news.listing

import com.tormeno.app.account.AccountManager
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `NewsPresenter$$Factory` : Factory<NewsPresenter> {

  /**
   * Dependencies are resolved in constructor order from the scope returned by getTargetScope,
   * which is the scope passed in.
   */
  override fun createInstance(scope: Scope) = with(getTargetScope(scope)) {
    NewsPresenter(
        getInstance(NewsScene.View::class.java),
        getInstance(AccountManager::class.java),
        getInstance(Executor::class.java),
        getInstance(NewsScene.Repository::class.java)
    )
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }
}
