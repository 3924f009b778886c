/*
 * Binds the given fragment as the phone-entry scene's View and EnterPhonePresenter as its
 * Presenter, reused as a single instance within the scope.
 */
package com.tormeno.app.di.module.auth

import com.tormeno.app.scene.auth.phone.EnterPhoneFragment
import com.tormeno.app.scene.auth.phone.EnterPhonePresenter
import com.tormeno.app.scene.auth.phone.EnterPhoneScene
import toothpick.config.Module

class EnterPhoneModule(fragment: EnterPhoneFragment) : Module() {
    init {
        bind(EnterPhoneScene.View::class.java).toInstance(fragment)
        bind(EnterPhoneScene.Presenter::class.java).to(EnterPhonePresenter::class.java)
            .singletonInScope()
    }
}
