/*
 * Provides the purchase scene: the fragment as its View and a single scope-wide PurchasePresenter,
 * built on first request.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.purchase.PurchaseFragment
import com.tormeno.app.scene.purchase.PurchasePresenter
import com.tormeno.app.scene.purchase.PurchaseScene
import toothpick.config.Module

class PurchaseModule(fragment: PurchaseFragment) : Module() {
    init {
        bind(PurchaseScene.View::class.java).toInstance(fragment)
        bind(PurchaseScene.Presenter::class.java).to(PurchasePresenter::class.java)
            .singletonInScope()
    }
}
