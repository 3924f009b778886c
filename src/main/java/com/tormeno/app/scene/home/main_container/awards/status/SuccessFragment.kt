package com.tormeno.app.scene.home.main_container.awards.status

import android.content.Context
import android.os.Bundle

private const val TEXT = "text"

/**
 * Stores text in the fragment's arguments under the "text" key.
 */
fun Context.successFragment(text: String): SuccessFragment {
    val args = Bundle()
    val fragment = SuccessFragment()
    args.putString(TEXT, text)
    fragment.arguments = args

    return fragment
}
