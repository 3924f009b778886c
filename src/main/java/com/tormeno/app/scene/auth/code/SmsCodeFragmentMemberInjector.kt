/*
 * Sets the fragment's presenter to the SmsCodeScene.Presenter that the given scope resolves; the
 * fragment factory calls this right after construction.
 */
package com.tormeno.app.scene.auth.code

import toothpick.MemberInjector
import toothpick.Scope

/**
 * Injects the members of [SmsCodeFragment] for Toothpick.
 */
class `SmsCodeFragment$$MemberInjector` : MemberInjector<SmsCodeFragment> {
    override fun inject(target: SmsCodeFragment, scope: Scope) {
        target.presenter = scope.getInstance(SmsCodeScene.Presenter::class.java)
    }
}
