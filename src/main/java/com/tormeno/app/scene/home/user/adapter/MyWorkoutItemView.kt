/*
 * Setters a workout row exposes, so a presenter can bind the image, the profile-based title and
 * the date without touching Android views.
 */
package com.tormeno.app.scene.home.user.adapter

import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.app.model.workout.MyWorkoutItem
import com.tormeno.core.presentation.ItemView

interface MyWorkoutItemView : ItemView {

    fun setImage(imagePath: String)

    fun setTitle(profile: ProfileResponse?, item: MyWorkoutItem)

    fun setDate(date: String)
}
