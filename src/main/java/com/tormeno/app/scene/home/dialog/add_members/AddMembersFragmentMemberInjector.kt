/*
 * Fills the fragment's presenter field with the scope's AddMembersScene.Presenter binding, which
 * is the only field it sets.
 */
package com.tormeno.app.scene.home.dialog.add_members

import toothpick.MemberInjector
import toothpick.Scope

class `AddMembersFragment$$MemberInjector` : MemberInjector<AddMembersFragment> {
    override fun inject(target: AddMembersFragment, scope: Scope) {
        target.presenter = scope.getInstance(AddMembersScene.Presenter::class.java)
    }
}
