/*
 * Adds row selection by adapter position to the item presenter contract for leaderboard rows.
 */
package com.tormeno.app.scene.home.main_container.news.detail.leaderboard.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface LeaderboardItemPresenter : ItemViewPresenter<LeaderboardItemView> {

    fun select(position: Int)
}
