/*
 * Declares three integer request constants and a Context extension that creates a new
 * NewChallengeFragment.
 */
@file:JvmName("NewChallengeFragmentKt")

package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge

import android.content.Context

const val REQUEST_EXTERNAL_STORAGE = 1226
const val REQUEST_IMAGE = 1958
const val REQUEST_CAMERA = 1888

fun Context.newChallengeInstance(): NewChallengeFragment {
    return NewChallengeFragment()
}
