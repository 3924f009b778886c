/*
 * Creates LeaderboardFragment instances for a Toothpick scope and fills in their injected members.
 * createInstance builds the fragment with its no-argument constructor, then runs the member
 * injector against the scope it was given.
 */
package com.tormeno.app.scene.home.main_container.news.detail.leaderboard

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `LeaderboardFragment$$Factory` : Factory<LeaderboardFragment> {
  private var memberInjector: MemberInjector<LeaderboardFragment> =
      `LeaderboardFragment$$MemberInjector`()

  override fun createInstance(scope: Scope): LeaderboardFragment {
    val targetScope = getTargetScope(scope)
    val fragment = LeaderboardFragment()
    memberInjector.inject(fragment, targetScope)
    return fragment
  }

  override fun getTargetScope(scope: Scope):Scope {
    return scope
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

}
