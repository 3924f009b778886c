/*
 * Injects the fragment's presenter by asking the given scope for a LeaderboardScene.Presenter
 * instance.
 */
package com.tormeno.app.scene.home.main_container.news.detail.leaderboard

import toothpick.MemberInjector
import toothpick.Scope

class `LeaderboardFragment$$MemberInjector` : MemberInjector<LeaderboardFragment> {
  override fun inject(target: LeaderboardFragment,  scope: Scope ) {
    // The scope must bind LeaderboardScene.Presenter.
    target.presenter = scope.getInstance(LeaderboardScene.Presenter::class.java)
  }

}
