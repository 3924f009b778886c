/*
 * Declares the row view contract: the presenter pushes calories, spts and date values to it as
 * plain strings.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.adapter

import com.tormeno.core.presentation.ItemView

interface TrainingsListItemView : ItemView {
    fun setCalories(calories: String)
    fun setSpts(spts: String)
    fun setDate(date: String)

}
