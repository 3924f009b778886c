/*
 * Builds an Intent that opens NewChallengeActivity from any Context, with no extras attached.
 */
@file:JvmName("NewChallengeActivityKt")

package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge

import android.content.Context
import android.content.Intent

fun Context.newChallengeItemActivity(): Intent {
    return Intent(this, NewChallengeActivity::class.java)
}
