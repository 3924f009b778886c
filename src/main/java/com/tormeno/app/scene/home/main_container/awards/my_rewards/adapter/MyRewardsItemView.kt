/*
 * Item view contract for a reward row: a title and an image path.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards.adapter

import com.tormeno.core.presentation.ItemView

interface MyRewardsItemView : ItemView {
    fun setTitle(title: String)
    fun setImage(path: String)
}
