package com.tormeno.core.presentation

/**
 * A screen (activity or fragment) driven by a presenter; the library starts the presenter once the
 * screen is created and injected.
 */
interface Presentable<V, P : GenericPresenter<V>> {
    var presenter: P
}
