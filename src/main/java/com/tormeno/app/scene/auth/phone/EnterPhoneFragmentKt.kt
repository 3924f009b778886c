/*
 * Turns the receiver into an ACTION_VIEW intent for a URL and returns it, so it can go straight
 * into startActivity.
 */
@file:JvmName("EnterPhoneFragmentKt")

package com.tormeno.app.scene.auth.phone

import android.content.Intent
import android.net.Uri

fun Intent.openBrowser(
    url: String
): Intent {
    action = Intent.ACTION_VIEW
    data = Uri.parse(url)
    return this
}
