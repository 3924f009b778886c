/*
 * Toothpick member injector that sets a StoreItemsFragment's presenter to the
 * StoreItemsScene.Presenter instance the scope provides.
 */
package com.tormeno.app.scene.home.main_container.store.store_items

import toothpick.MemberInjector
import toothpick.Scope

class `StoreItemsFragment$$MemberInjector` : MemberInjector<StoreItemsFragment> {
    override fun inject(target: StoreItemsFragment, scope: Scope) {
        target.presenter = scope.getInstance(StoreItemsScene.Presenter::class.java)
    }
}
