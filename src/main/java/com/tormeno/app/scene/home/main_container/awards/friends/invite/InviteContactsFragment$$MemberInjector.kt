/*
 * Sets the fragment's presenter field to the InviteContactsScene.Presenter resolved from the given
 * Toothpick scope; nothing else is injected.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.invite

import toothpick.MemberInjector
import toothpick.Scope

class `InviteContactsFragment$$MemberInjector` : MemberInjector<InviteContactsFragment> {

    override fun inject(target: InviteContactsFragment, scope: Scope) {
        target.presenter = scope.getInstance(InviteContactsScene.Presenter::class.java)
    }

}
