package com.tormeno.app.scene.checkout.checkout_status

import android.content.Context

/**
 * Takes no arguments, unlike failCheckoutInstance; the Context receiver only scopes the call.
 */
inline fun Context.successCheckoutInstance() = SuccessCheckoutFragment()
