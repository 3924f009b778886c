/*
 * Sets the fragment's injected presenter from whatever the scope provides for
 * EnterPhoneScene.Presenter. The fragment factory runs this right after construction.
 */
package com.tormeno.app.scene.auth.phone

import toothpick.MemberInjector
import toothpick.Scope

class `EnterPhoneFragment$$MemberInjector`: MemberInjector<EnterPhoneFragment> {

    override fun inject(target: EnterPhoneFragment, scope: Scope) {
        target.presenter = scope.getInstance(EnterPhoneScene.Presenter::class.java)
    }
}
