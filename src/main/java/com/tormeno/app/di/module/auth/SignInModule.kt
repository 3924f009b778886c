/*
 * Makes the passed fragment the sign-in View and SignInPresenter the Presenter, with a single
 * presenter instance shared inside the scope.
 */
package com.tormeno.app.di.module.auth

import com.tormeno.app.scene.auth.sign_in.SignInFragment
import com.tormeno.app.scene.auth.sign_in.SignInPresenter
import com.tormeno.app.scene.auth.sign_in.SignInScene
import toothpick.config.Module

class SignInModule(fragment: SignInFragment) : Module() {
    init {
        bind(SignInScene.View::class.java).toInstance(fragment)
        bind(SignInScene.Presenter::class.java).to(SignInPresenter::class.java)
            .singletonInScope()
    }
}
