/*
 * Returns a new UserGeneralFragment; the receiver Context is not used.
 */
@file:JvmName("UserGeneralFragmentKt")

package com.tormeno.app.scene.home.user

import android.content.Context

fun Context.profileGeneralFragmentInstance(): UserGeneralFragment {
    return UserGeneralFragment()
}
