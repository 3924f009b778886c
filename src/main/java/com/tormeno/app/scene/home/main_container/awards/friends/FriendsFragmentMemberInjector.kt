/*
 * Fills FriendsFragment's presenter from the given Toothpick scope; the factory calls this right
 * after it constructs the fragment.
 */
package com.tormeno.app.scene.home.main_container.awards.friends

import toothpick.MemberInjector
import toothpick.Scope

class `FriendsFragment$$MemberInjector` : MemberInjector<FriendsFragment> {
    override fun inject(target: FriendsFragment, scope: Scope) {
        target.presenter = scope.getInstance(FriendsScene.Presenter::class.java)
    }
}
