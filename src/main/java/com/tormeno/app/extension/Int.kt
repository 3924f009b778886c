/*
 * Converts dp to pixels and names the HTTP status codes the app reacts to.
 */
package com.tormeno.app.extension

import android.content.res.Resources

/**
 * The product is truncated: 10 at density 2.625 gives 26.25, returned as 26.
 */
fun Int.toPx(): Int =
    (this * Resources.getSystem().displayMetrics.density).toInt()

fun Int.isSuccess(): Boolean =
    this == 200 || this == 204

fun Int.needWaiting(): Boolean =
    this == 202

fun Int.isPayError(): Boolean = this == 416

fun Int.isTokenExpired(): Boolean = this == 401

fun Int.failMaskCreate(): Boolean = this == 424
