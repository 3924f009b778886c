/*
 * Fills a SignInFragment's presenter by asking the given scope for a SignInScene.Presenter,
 * replacing any earlier value.
 */
package com.tormeno.app.scene.auth.sign_in

import toothpick.MemberInjector
import toothpick.Scope

class `SignInFragment$$MemberInjector` : MemberInjector<SignInFragment> {
    override fun inject(target: SignInFragment, scope: Scope) {
        target.presenter =
            scope.getInstance(SignInScene.Presenter::class.java)
    }
}
