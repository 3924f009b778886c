/*
 * Binds the checkout fragment as its scene's View and CheckoutPresenter as the Presenter, created
 * once and reused inside the scope.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.checkout.CheckoutFragment
import com.tormeno.app.scene.checkout.CheckoutPresenter
import com.tormeno.app.scene.checkout.CheckoutScene
import toothpick.config.Module

class CheckoutModel(fragment: CheckoutFragment) : Module() {
    init {
        bind(CheckoutScene.View::class.java).toInstance(fragment)
        bind(CheckoutScene.Presenter::class.java).to(CheckoutPresenter::class.java)
            .singletonInScope()
    }
}
