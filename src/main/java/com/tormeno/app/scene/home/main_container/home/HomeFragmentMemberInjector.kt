/*
 * Sets a HomeFragment's presenter to the HomeScene.Presenter the given scope holds.
 */
package com.tormeno.app.scene.home.main_container.home

import toothpick.MemberInjector
import toothpick.Scope

class `HomeFragment$$MemberInjector` : MemberInjector<HomeFragment> {
    override fun inject(target: HomeFragment, scope: Scope) {
        target.presenter = scope.getInstance(HomeScene.Presenter::class.java)
    }
}
