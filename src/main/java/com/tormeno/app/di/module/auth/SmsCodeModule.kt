/*
 * Provides the SMS code scene's View as the given fragment and its Presenter as a SmsCodePresenter
 * created once per scope.
 */
package com.tormeno.app.di.module.auth

import com.tormeno.app.scene.auth.code.SmsCodeFragment
import com.tormeno.app.scene.auth.code.SmsCodePresenter
import com.tormeno.app.scene.auth.code.SmsCodeScene
import toothpick.config.Module

class SmsCodeModule(fragment: SmsCodeFragment) : Module() {
    init {
        bind(SmsCodeScene.View::class.java).toInstance(fragment)
        bind(SmsCodeScene.Presenter::class.java).to(SmsCodePresenter::class.java)
            .singletonInScope()
    }
}
