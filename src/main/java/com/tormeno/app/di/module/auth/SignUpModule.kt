/*
 * Binds the sign-up scene for injection: its View resolves to the supplied fragment, and its
 * Presenter to one SignUpPresenter per scope.
 */
package com.tormeno.app.di.module.auth

import com.tormeno.app.scene.auth.sign_up.SignUpFragment
import com.tormeno.app.scene.auth.sign_up.SignUpPresenter
import com.tormeno.app.scene.auth.sign_up.SignUpScene
import toothpick.config.Module

class SignUpModule(fragment: SignUpFragment) : Module() {
    init {
        bind(SignUpScene.View::class.java).toInstance(fragment)
        bind(SignUpScene.Presenter::class.java).to(SignUpPresenter::class.java)
            .singletonInScope()
    }
}
