/*
 * Sets RecoveryPassFragment's presenter from the scope's binding for RecoveryPassScene.Presenter,
 * so that binding must already exist in the scope.
 */
package com.tormeno.app.scene.auth.recovery.first_step

import toothpick.MemberInjector
import toothpick.Scope

class `RecoveryPassFragment$$MemberInjector`: MemberInjector<RecoveryPassFragment> {

    override fun inject(target: RecoveryPassFragment, scope: Scope) {
        target.presenter =
            scope.getInstance(RecoveryPassScene.Presenter::class.java)
    }
}
