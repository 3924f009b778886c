package com.tormeno.app.scene.checkout

import toothpick.MemberInjector
import toothpick.Scope

// Toothpick resolves this injector by its class name.
class `CheckoutFragment$$MemberInjector` : MemberInjector<CheckoutFragment> {
    /**
     * The scope must already hold a presenter binding, such as the one installModules adds.
     */
    override fun inject(target: CheckoutFragment, scope: Scope) {
        target.presenter = scope.getInstance(CheckoutScene.Presenter::class.java)
    }
}
