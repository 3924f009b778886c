/*
 * Wraps a value in a WeakReference, as receiver or argument.
 */
package com.tormeno.core.extension

import java.lang.ref.WeakReference

fun <T> T.weak(): WeakReference<T> = WeakReference(this)

@JvmName("weakOf")
fun <T> weak(value: T): WeakReference<T> = WeakReference(value)
