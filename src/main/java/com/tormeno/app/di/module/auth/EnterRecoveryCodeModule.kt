/*
 * Sets up injection for the recovery code screen. Requests for its View return the fragment passed
 * in, and requests for its Presenter return one EnterRecoveryCodePresenter per scope.
 */
package com.tormeno.app.di.module.auth

import com.tormeno.app.scene.auth.recovery.secon_step.EnterRecoveryCodeFragment
import com.tormeno.app.scene.auth.recovery.secon_step.EnterRecoveryCodePresenter
import com.tormeno.app.scene.auth.recovery.secon_step.EnterRecoveryCodeScene
import toothpick.config.Module

class EnterRecoveryCodeModule(fragment: EnterRecoveryCodeFragment) : Module() {
    init {
        bind(EnterRecoveryCodeScene.View::class.java).toInstance(fragment)
        bind(EnterRecoveryCodeScene.Presenter::class.java).to(EnterRecoveryCodePresenter::class.java)
            .singletonInScope()
    }
}
