/*
 * Connects the leaderboard view to its repository. Loading asks the repository to fetch and, on
 * success, tells the view to redraw; binding a row copies one entry of the repository's data into
 * the row view.
 */
package com.tormeno.app.scene.home.main_container.news.detail.leaderboard

import com.tormeno.app.account.AccountManager
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.adapter.LeaderboardItemView
import javax.inject.Inject

class LeaderboardPresenter @Inject constructor(
    view: LeaderboardScene.View,
    private val accountManager: AccountManager,
    private val executor: Executor,
    override var repository: LeaderboardScene.Repository
) : CoroutinesViewPresenter<LeaderboardScene.View>(
    view
),
    LeaderboardScene.Presenter {

    override var view = view

    override fun loadLeaderboard() {
        repository.loadData {
            view.updateList()
        }
    }

    override fun present(view: LeaderboardItemView, position: Int) {
        // position must be a valid index into repository.data, which changes only after a
        // successful load.
        view.setData(repository.data[position])
    }

    override fun select(position: Int) {

    }
}
