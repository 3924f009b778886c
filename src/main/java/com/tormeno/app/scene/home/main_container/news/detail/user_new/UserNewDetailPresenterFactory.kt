/*
 * Lets Toothpick build a UserNewDetailPresenter by pulling each constructor dependency from the
 * scope it is given.
 */
package com.tormeno.app.scene.home.main_container.news.detail.user_new

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `UserNewDetailPresenter$$Factory` : Factory<UserNewDetailPresenter> {

  /**
   * Resolves the view, executor, API and account manager in the constructor's order from the same
   * scope that getTargetScope returns.
   */
  override fun createInstance(scope: Scope) = with(getTargetScope(scope)) {
    UserNewDetailPresenter(
        getInstance(UserNewDetailScene.View::class.java),
        getInstance(Executor::class.java),
        getInstance(SportCointApi::class.java),
        getInstance(AccountManager::class.java)
    )
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  /**
   * Both flags are false, which tells Toothpick the presenter carries neither a singleton nor a
   * scope annotation.
   */
  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }
}
