package com.tormeno.app.scene.cart

import toothpick.MemberInjector
import toothpick.Scope

// Toothpick finds this injector by its class name.
class `CartFragment$$MemberInjector` : MemberInjector<CartFragment> {
    override fun inject(target: CartFragment, scope: Scope) {
        // Sets the lateinit presenter that onViewCreated and onClick read.
        target.presenter = scope.getInstance(CartScene.Presenter::class.java)
    }
}
