package com.tormeno.app.scene.home.main_container.awards.status

import android.content.Context
import android.os.Bundle

private const val TEXT = "text"

/**
 * Stores text in the fragment's arguments under the "text" key.
 */
fun Context.failedFragment(text: String): FailedFragment {
    val args = Bundle()
    val fragment = FailedFragment()
    args.putString(TEXT, text)
    fragment.arguments = args

    return fragment
}

/** The failure result of a challenge creation: the same screen as the success, with the text it was given. */
class FailedFragment : SuccessFragment()
