/*
 * Registers the leaderboard scene in Toothpick. Its View contract maps to the fragment that built
 * the module, and its Presenter and Repository contracts map to single per-scope instances.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardFragment
import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardPresenter
import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardRepository
import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardScene
import toothpick.config.Module

class LeaderboardModule(fragment: LeaderboardFragment) : Module() {
    init {
        // Nothing else is ever returned for LeaderboardScene.View in this scope, so the fragment
        // passed in must be the one that is shown.
        bind(LeaderboardScene.View::class.java).toInstance(fragment)
        bind(LeaderboardScene.Presenter::class.java).to(LeaderboardPresenter::class.java)
            .singletonInScope()
        bind(LeaderboardScene.Repository::class.java).to(LeaderboardRepository::class.java)
            .singletonInScope()
    }
}
