/*
 * Builds, without starting it, the intent that opens PlayerActivity with the video link under
 * VIDEO_LINK.
 */
@file:JvmName("PlayerActivityKt")

package com.tormeno.app.scene.home.main_container.player

import android.content.Context
import android.content.Intent

const val VIDEO_LINK = "video_link"

fun Context.openPlayerActivity(videoLink: String) = Intent(this, PlayerActivity::class.java).apply {
    putExtra(VIDEO_LINK, videoLink)
}
