/*
 * Toothpick factory for RewardsDetailPresenter. createInstance looks up the View, AccountManager,
 * Executor and SportCointApi in the scope and passes them to the constructor in that order,
 * building a new presenter on each call.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

/**
 * This class creates instances of {@link RewardsDetailPresenter}.
 */
class `RewardsDetailPresenter$$Factory` : Factory<RewardsDetailPresenter> {
  /**
   * Returns the given scope itself, so the dependencies come from the caller's scope.
   */
  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun createInstance(scope: Scope): RewardsDetailPresenter {
    val targetScope = getTargetScope(scope)
    return RewardsDetailPresenter(targetScope.getInstance(RewardsDetailScene.View::class.java), targetScope.getInstance(AccountManager::class.java), targetScope.getInstance(Executor::class.java), targetScope.getInstance(SportCointApi::class.java))
  }
}
