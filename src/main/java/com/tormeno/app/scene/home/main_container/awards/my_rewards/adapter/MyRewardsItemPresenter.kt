/*
 * Item presenter contract that adds selecting a list row by its position.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface MyRewardsItemPresenter: ItemViewPresenter<MyRewardsItemView> {
    fun select(position: Int)
}
