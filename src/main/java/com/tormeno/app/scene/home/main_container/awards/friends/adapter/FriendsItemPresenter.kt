package com.tormeno.app.scene.home.main_container.awards.friends.adapter

import com.tormeno.core.adapter.ItemViewPresenter

/**
 * Friends-row presenter; the adapter delegate calls select with the clicked position.
 */
interface FriendsItemPresenter : ItemViewPresenter<FriendsItemView>{
    fun select(position: Int)
}
