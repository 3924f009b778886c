/*
 * Builds an Intent that opens AuthActivity and carries the referrer string under REFERRER_KEY.
 */
package com.tormeno.app.scene.auth

import android.content.Context
import android.content.Intent

const val REFERRER_KEY = "referrer"

fun Context.authorizationIntent(referrer: String): Intent =
    Intent(this, AuthActivity::class.java).apply {
        putExtra(REFERRER_KEY, referrer)
    }
