/*
 * Declares the row presenter contract, which adds selecting a row by its position.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface TrainingsListItemPresenter : ItemViewPresenter<TrainingsListItemView> {

    fun select(position: Int)
}
