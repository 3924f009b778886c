/*
 * Sets the fragment's presenter from the scope's StoreScene.Presenter, so the scope must have a
 * binding for it.
 */
package com.tormeno.app.scene.home.main_container.store.categoty

import toothpick.MemberInjector
import toothpick.Scope

class `StoreFragment$$MemberInjector` : MemberInjector<StoreFragment> {
    override fun inject(target: StoreFragment, scope: Scope) {
        target.presenter = scope.getInstance(StoreScene.Presenter::class.java)
    }
}
