/*
 * Sets the fragment's presenter from the scope; the fragment factory calls this right after
 * constructing the fragment.
 */
package com.tormeno.app.scene.auth.recovery.secon_step

import toothpick.MemberInjector
import toothpick.Scope

class `EnterRecoveryCodeFragment$$MemberInjector` : MemberInjector<EnterRecoveryCodeFragment> {

    override fun inject(target: EnterRecoveryCodeFragment, scope: Scope) {
        with(target) {
            presenter = scope.getInstance(EnterRecoveryCodeScene.Presenter::class.java)
        }
    }
}
