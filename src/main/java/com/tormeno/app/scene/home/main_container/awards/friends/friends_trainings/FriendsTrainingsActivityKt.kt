/*
 * Builds the intent that opens FriendsTrainingsActivity, putting the friend id under the key that
 * activity reads.
 */
@file:JvmName("FriendsTrainingsActivityKt")

package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings

import android.content.Context
import android.content.Intent

private const val USER_ID = "userId"

fun Context.friendsListIntent(id: String) = Intent(this, FriendsTrainingsActivity::class.java).apply {
    putExtra(USER_ID, id)
}
