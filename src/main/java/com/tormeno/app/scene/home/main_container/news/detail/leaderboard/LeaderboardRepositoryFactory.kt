/*
 * Builds a LeaderboardRepository for a Toothpick scope, resolving the view, Executor,
 * SportCointApi and AccountManager from that scope by type and passing them in constructor order.
 * getTargetScope returns the scope it is given, so every lookup uses the caller's scope. Both
 * annotation checks return false, so the factory itself does not make the repository a scope
 * singleton.
 */
package com.tormeno.app.scene.home.main_container.news.detail.leaderboard

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `LeaderboardRepository$$Factory` : Factory<LeaderboardRepository> {

  override fun createInstance(scope: Scope): LeaderboardRepository {
    val targetScope = getTargetScope(scope)
    val view : com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardScene.View = targetScope.getInstance(com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardScene.View::class.java)
    val executor : Executor = targetScope.getInstance(Executor::class.java)
    val api : SportCointApi = targetScope.getInstance(SportCointApi::class.java)
    val accountManager : AccountManager = targetScope.getInstance(AccountManager::class.java)
    return LeaderboardRepository(view, executor, api, accountManager)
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
