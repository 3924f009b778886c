/*
 * Names the three coroutine contexts that callers choose between for background, UI and network
 * work.
 */
package com.tormeno.app.coroutines

import kotlin.coroutines.CoroutineContext

interface Executor {
    val io: CoroutineContext
    val ui: CoroutineContext
    val net: CoroutineContext
}
