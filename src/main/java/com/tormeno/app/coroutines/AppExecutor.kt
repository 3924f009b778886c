/*
 * Supplies the three coroutine contexts that Executor requires: the shared IO pool, the Android
 * main thread, and one dedicated thread for network work.
 */
package com.tormeno.app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext

/**
 * The name of the one thread behind AppExecutor.net.
 */
private const val NETWORK_THREAD_NAME = "network"

class AppExecutor : Executor {
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val ui: MainCoroutineDispatcher = Dispatchers.Main
    /**
     * All work sent to this dispatcher runs one task at a time on that single thread.
     */
    override val net: ExecutorCoroutineDispatcher = newSingleThreadContext(NETWORK_THREAD_NAME)

}
