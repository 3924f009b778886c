package com.tormeno.core.presentation

/**
 * A presenter of the view type V. start() is called by the library when its screen is ready.
 */
interface GenericPresenter<V> {
    fun start()
}
