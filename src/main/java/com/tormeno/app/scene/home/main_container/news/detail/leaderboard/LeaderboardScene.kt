/*
 * Declares the leaderboard screen contracts as nested interfaces: a View that can show progress,
 * keyboard and alerts and can be told to refresh its list or log out, a Presenter that owns a
 * Repository and also serves leaderboard rows, and a Repository that supplies LeaderboardItem data
 * to those rows.
 */
package com.tormeno.app.scene.home.main_container.news.detail.leaderboard

import com.tormeno.app.model.checkout.LeaderboardItem
import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.adapter.LeaderboardItemPresenter
import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.adapter.LeaderboardItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface LeaderboardScene {

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {

        fun updateList()
        fun logout()
    }

    interface Presenter : GenericPresenter<View>, ItemViewPresenter<LeaderboardItemView>, LeaderboardItemPresenter{

        var repository: Repository
        fun loadLeaderboard()
    }

    interface Repository : DataProvider<LeaderboardItem> {
        /**
         * The signature takes only a success callback, so a caller gets no failure signal through
         * this method.
         */
        fun loadData(success: () -> Unit)
        fun recoveryJob()
        fun cancel()

        var hasRecovery: Boolean
    }
}
