package com.tormeno.app.scene.checkout.checkout_status

import android.content.Context
import android.os.Bundle

/**
 * Passes the code through fragment arguments, which the framework restores when the fragment is
 * recreated.
 */
fun Context.failCheckoutInstance(code: Int): FailCheckoutFragment {
    val instance = FailCheckoutFragment()
    val bundle = Bundle()
    bundle.putInt(CHECKOUT_CODE, code)
    instance.arguments = bundle
    return instance
}

private const val CHECKOUT_CODE = "checkout_code"
