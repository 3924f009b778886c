/*
 * Builds a LeaderboardPresenter for a Toothpick scope by resolving each constructor argument from
 * that scope by its type. The scope must bind the view, AccountManager, Executor and repository.
 * The factory reports no scope or singleton annotation, so it does not tie the presenter to a
 * scope itself.
 */
package com.tormeno.app.scene.home.main_container.news.detail.leaderboard

import com.tormeno.app.account.AccountManager
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `LeaderboardPresenter$$Factory` : Factory<LeaderboardPresenter> {

  override fun createInstance(scope: Scope): LeaderboardPresenter {
    val targetScope = getTargetScope(scope)
    val view : com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardScene.View = targetScope.getInstance(com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardScene.View::class.java)
    val accountManager : AccountManager = targetScope.getInstance(AccountManager::class.java)
    val executor : Executor = targetScope.getInstance(Executor::class.java)
    val repository : com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardScene.Repository = targetScope.getInstance(com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardScene.Repository::class.java)
    // Arguments are passed in the constructor's declared order: view, accountManager, executor,
    // repository.
    return LeaderboardPresenter(view, accountManager, executor, repository)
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
