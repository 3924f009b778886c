/*
 * Builds a TrainingDetailFragment whose arguments carry the workout as a parcelable.
 */
@file:JvmName("TrainingDetailFragmentKt")

package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail

import android.content.Context
import android.os.Bundle
import com.tormeno.app.model.friends.WorkoutResponse

/**
 * Must equal the literal key that onViewCreated reads back.
 */
private const val WORKOUT = "workout"


fun Context.trainingDetailInstance(workout: WorkoutResponse) =
    TrainingDetailFragment().apply {
        arguments = Bundle().apply {
            putParcelable(WORKOUT, workout)
        }
    }
