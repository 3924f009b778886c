package com.tormeno.app.coroutines

/**
 * Equals the thread name passed to newSingleThreadContext in AppExecutor.
 */
private const val NETWORK_THREAD_NAME = "network"
