/*
 * Toothpick factory that builds AvailablePresenter with its view, AccountManager and repository,
 * each looked up by type in the given scope. Because the presenter's init calls reloadData,
 * creating the presenter starts a load at once.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.available

import com.tormeno.app.account.AccountManager

import toothpick.Factory
import toothpick.Scope

class `AvailablePresenter$$Factory` : Factory<AvailablePresenter> {
  override fun getTargetScope(scope: Scope) = scope
  override fun hasScopeAnnotation() = false
  override fun hasProvidesSingletonInScopeAnnotation() = false
  override fun createInstance(scope: Scope): AvailablePresenter {
    val targetScope = getTargetScope(scope)
    return AvailablePresenter(
      view = targetScope.getInstance(AvailableScene.View::class.java),
      accountManager = targetScope.getInstance(AccountManager::class.java),
      repository = targetScope.getInstance(AvailableScene.Repository::class.java)
    )
  }
}
