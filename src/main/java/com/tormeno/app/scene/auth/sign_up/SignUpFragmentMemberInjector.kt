package com.tormeno.app.scene.auth.sign_up

import toothpick.MemberInjector
import toothpick.Scope

/**
 * Injects the fields of [SignUpFragment] annotated with [javax.inject.Inject].
 */
class `SignUpFragment$$MemberInjector` : MemberInjector<SignUpFragment> {
    override fun inject(target: SignUpFragment, scope: Scope) {
        target.presenter = scope.getInstance(SignUpScene.Presenter::class.java)
    }
}
