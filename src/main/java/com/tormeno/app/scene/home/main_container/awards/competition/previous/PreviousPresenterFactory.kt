/*
 * Toothpick factory for PreviousPresenter: createInstance asks the scope for the view, the
 * AccountManager and the repository in turn, then passes them to the constructor. The
 * constructor's init block starts the first data load. Both annotation checks return false, so the
 * class itself carries no scope or singleton marking.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.previous

import com.tormeno.app.account.AccountManager
import toothpick.Factory
import toothpick.Scope

@SuppressWarnings("checkstyle:all")
@Suppress("unchecked", "DEPRECATION")
class `PreviousPresenter$$Factory` : Factory<PreviousPresenter> {
  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
  
  override fun createInstance(scope: Scope): PreviousPresenter {
    val targetScope = getTargetScope(scope)
    val view = targetScope.getInstance(PreviousScene.View::class.java)
    val accountManager = targetScope.getInstance(AccountManager::class.java)
    val repository = targetScope.getInstance(PreviousScene.Repository::class.java)
    return PreviousPresenter(view, accountManager, repository)
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }
}
