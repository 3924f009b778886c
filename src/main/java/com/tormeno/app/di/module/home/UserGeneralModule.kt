/*
 * Binds the user general scene, with the given fragment as View and a single UserGeneralPresenter
 * as Presenter.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.user.MyWorkoutRepository
import com.tormeno.app.scene.home.user.UserGeneralFragment
import com.tormeno.app.scene.home.user.UserGeneralPresenter
import com.tormeno.app.scene.home.user.UserGeneralScene
import toothpick.config.Module

class UserGeneralModule(fragment: UserGeneralFragment) : Module() {
    init {
        bind(UserGeneralScene.View::class.java).toInstance(fragment)
        bind(UserGeneralScene.Presenter::class.java).to(UserGeneralPresenter::class.java)
            .singletonInScope()
        // The Repository contract is served by MyWorkoutRepository, one instance per scope, which
        // Toothpick must be able to build itself.
        bind(UserGeneralScene.Repository::class.java).to(MyWorkoutRepository::class.java)
            .singletonInScope()
    }
}
