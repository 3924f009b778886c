/*
 * Contract for a leaderboard row view that can be filled from a single LeaderboardItem.
 */
package com.tormeno.app.scene.home.main_container.news.detail.leaderboard.adapter

import com.tormeno.app.model.checkout.LeaderboardItem
import com.tormeno.core.presentation.ItemView

interface LeaderboardItemView : ItemView {

    fun setData(item: LeaderboardItem)
}
