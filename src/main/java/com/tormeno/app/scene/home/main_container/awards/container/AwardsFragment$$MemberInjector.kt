/*
 * Assigns the AwardsFragment's lateinit presenter from the scope; this must happen before
 * onViewCreated reads it.
 */
package com.tormeno.app.scene.home.main_container.awards.container

import toothpick.MemberInjector
import toothpick.Scope

class `AwardsFragment$$MemberInjector` : MemberInjector<AwardsFragment> {
    override fun inject(target: AwardsFragment, scope: Scope) {
        target.presenter = scope.getInstance(AwardsScene.Presenter::class.java)
    }

}
