/*
 * Fills the fragment's presenter field by asking the given Toothpick scope for a
 * PurchaseScene.Presenter.
 */
package com.tormeno.app.scene.purchase

import toothpick.MemberInjector
import toothpick.Scope

class `PurchaseFragment$$MemberInjector` : MemberInjector<PurchaseFragment> {

    override fun inject(target: PurchaseFragment, scope: Scope) {
        target.presenter = scope.getInstance(PurchaseScene.Presenter::class.java)
    }
}
