/*
 * Connects RecoveryPassFragment and RecoveryPassPresenter through Toothpick, binding the fragment
 * object itself as the View and caching one presenter for the life of the scope.
 */
package com.tormeno.app.di.module.auth

import com.tormeno.app.scene.auth.recovery.first_step.RecoveryPassFragment
import com.tormeno.app.scene.auth.recovery.first_step.RecoveryPassPresenter
import com.tormeno.app.scene.auth.recovery.first_step.RecoveryPassScene
import toothpick.config.Module

class RecoveryPassModule(fragment: RecoveryPassFragment) : Module() {
    init {
        bind(RecoveryPassScene.View::class.java).toInstance(fragment)
        bind(RecoveryPassScene.Presenter::class.java).to(RecoveryPassPresenter::class.java)
            .singletonInScope()
    }
}
