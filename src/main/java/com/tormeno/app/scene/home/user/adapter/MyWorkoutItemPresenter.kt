/*
 * Item presenter that also receives the position of each tapped row.
 */
package com.tormeno.app.scene.home.user.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface MyWorkoutItemPresenter: ItemViewPresenter<MyWorkoutItemView> {

    fun select(position: Int)
}
