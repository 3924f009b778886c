/*
 * Configures injection for the cart screen. The View maps to the supplied fragment, and Presenter
 * and Repository map to CartPresenter and CartRepository, one of each per scope.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.cart.CartFragment
import com.tormeno.app.scene.cart.CartPresenter
import com.tormeno.app.scene.cart.CartRepository
import com.tormeno.app.scene.cart.CartScene
import toothpick.config.Module

class CartModule(fragment: CartFragment) : Module() {
    init {
        bind(CartScene.View::class.java).toInstance(fragment)
        bind(CartScene.Presenter::class.java).to(CartPresenter::class.java)
            .singletonInScope()
        bind(CartScene.Repository::class.java).to(CartRepository::class.java)
            .singletonInScope()
    }
}
