/*
 * Builds the intents that open NewDetailActivity, storing the item under the same extra keys the
 * activity reads back.
 */
@file:JvmName("NewDetailActivityKt")

package com.tormeno.app.scene.home.main_container.news.detail

import android.content.Context
import android.content.Intent
import com.tormeno.app.model.news.NewsItemResponse
import com.tormeno.app.model.workout.MyWorkoutItem

const val NEW_ITEM = "new_item"
const val NEW_ITEM_WORKOUT = "new_item_workout"
const val PLACE_OF_LEADERBOARD = "place_of_leaderboard"

fun Context.newItemActivity(item: NewsItemResponse): Intent {
    val intent = Intent(this, NewDetailActivity::class.java)
    intent.putExtra(NEW_ITEM, item)
    return intent
}

fun Context.newItemActivityUser(item: MyWorkoutItem, place: Int?): Intent {
    val intent = Intent(this, NewDetailActivity::class.java)
    intent.putExtra(NEW_ITEM_WORKOUT, item)
    // place is stored as a nullable Int; when it is null, the activity's getIntExtra falls back to
    // -1.
    intent.putExtra(PLACE_OF_LEADERBOARD, place)
    return intent
}
