package com.tormeno.app.presentation

import com.tormeno.core.presentation.GenericPresenter

/**
 * Base of the app's presenters: holds the screen's view, which the presenters call back from the
 * coroutines they launch with launchSilent. start() does nothing unless a presenter overrides it.
 */
abstract class CoroutinesViewPresenter<V>(open var view: V) : GenericPresenter<V> {

    override fun start() {}
}
