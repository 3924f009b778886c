/*
 * Binds the profile scene's View to the passed fragment and its Presenter to one ProfilePresenter
 * per Toothpick scope; there is no Repository binding.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.profile.ProfileFragment
import com.tormeno.app.scene.home.profile.ProfilePresenter
import com.tormeno.app.scene.home.profile.ProfileScene
import toothpick.config.Module

class ProfileModule(fragment: ProfileFragment) : Module() {
    init {
        bind(ProfileScene.View::class.java).toInstance(fragment)
        bind(ProfileScene.Presenter::class.java).to(ProfilePresenter::class.java)
            .singletonInScope()
    }
}
