package com.tormeno.app.scene.home.profile

import android.content.Context

val PROFILE_TAG = "ProfileFragment"
/**
 * Request codes must be distinct so each returned result maps back to one request.
 */
private const val REQUEST_EXTERNAL_STORAGE = 1226
private const val REQUEST_IMAGE = 1958
private const val REQUEST_CAMERA = 1888


fun Context.profileFragmentInstance(): ProfileFragment {
    return ProfileFragment()
}
