/*
 * Wires the create-new-password screen for Toothpick. The given fragment serves as the scene's
 * View, and the presenter is created on demand and kept as one instance within the scope.
 */
package com.tormeno.app.di.module.auth

import com.tormeno.app.scene.auth.recovery.third.CreateNewPasswordFragment
import com.tormeno.app.scene.auth.recovery.third.CreateNewPasswordPresenter
import com.tormeno.app.scene.auth.recovery.third.CreateNewPasswordScene
import toothpick.config.Module

class CreateNewPasswordModule(fragment: CreateNewPasswordFragment) : Module() {
    init {
        bind(CreateNewPasswordScene.View::class.java).toInstance(fragment)
        bind(CreateNewPasswordScene.Presenter::class.java).to(CreateNewPasswordPresenter::class.java)
            .singletonInScope()
    }
}
