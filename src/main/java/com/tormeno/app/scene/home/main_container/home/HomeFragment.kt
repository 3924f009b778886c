package com.tormeno.app.scene.home.main_container.home

import android.content.Context

val DEFAULT_INTERVAL_IN_MILLISECONDS = 1000L

val HOME_TAG = "HomeFragment"
private const val REQUEST_OAUTH_REQUEST_CODE = 0x1001

/**
 * Five intervals: 1000 ms * 5 = 5000 ms.
 */
val DEFAULT_MAX_WAIT_TIME = DEFAULT_INTERVAL_IN_MILLISECONDS * 5

fun Context.homeFragmentInstance(): HomeFragment = HomeFragment()
