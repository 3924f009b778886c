/*
 * Builds the intent that opens MaskActivity and stores a null gender as an empty string.
 */
package com.tormeno.app.scene.mask

import android.content.Context
import android.content.Intent

private const val GENDER_KEY = "gender"

fun Context.maskIntent(gender:String?): Intent {
    return Intent(this, MaskActivity::class.java).also {
        it.putExtra(GENDER_KEY, gender ?: "")
    }
}
