/*
 * Sets the fragment's presenter from the scope's UserGeneralScene.Presenter binding; the factory
 * calls this right after constructing the fragment.
 */
package com.tormeno.app.scene.home.user

import toothpick.MemberInjector
import toothpick.Scope

class `UserGeneralFragment$$MemberInjector` : MemberInjector<UserGeneralFragment> {

    override fun inject(target: UserGeneralFragment, scope: Scope) {
        target.presenter = scope.getInstance(UserGeneralScene.Presenter::class.java)
    }
}
