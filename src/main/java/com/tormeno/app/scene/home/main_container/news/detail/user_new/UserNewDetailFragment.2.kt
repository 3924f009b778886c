package com.tormeno.app.scene.home.main_container.news.detail.user_new

import android.content.Context
import android.os.Bundle

import com.tormeno.app.model.news.NewsItemResponse
import com.tormeno.app.model.workout.MyWorkoutItem

/**
 * Stores the news item under the key "new_item", which is separate from the workout key used
 * below.
 */
fun Context.userNewItemInstance(storeItem: NewsItemResponse) = UserNewDetailFragment().apply {
    arguments = Bundle().apply {
        putParcelable("new_item", storeItem)
    }
}

fun Context.userNewItemInstance(storeItem: MyWorkoutItem, place: Int?) = UserNewDetailFragment().apply {
    arguments = Bundle().apply {
        putParcelable("new_item_workout", storeItem)
        // A Bundle int cannot hold null, so a missing leaderboard place is stored as -1.
        putInt("place_of_leaderboard", place ?: -1)
    }
}
