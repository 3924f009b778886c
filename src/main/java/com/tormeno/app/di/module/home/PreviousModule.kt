/*
 * Toothpick bindings for the previous-competitions scene, built around the fragment given to the
 * constructor.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.awards.competition.previous.PreviousFragment
import com.tormeno.app.scene.home.main_container.awards.competition.previous.PreviousPresenter
import com.tormeno.app.scene.home.main_container.awards.competition.previous.PreviousRepository
import com.tormeno.app.scene.home.main_container.awards.competition.previous.PreviousScene
import toothpick.config.Module

class PreviousModule(fragment: PreviousFragment) : Module() {
    init {
        bind(PreviousScene.View::class.java).toInstance(fragment)
        // singletonInScope applies here and on the repository below. Each gets at most one
        // instance for as long as the scope lives, created when it is first asked for.
        bind(PreviousScene.Presenter::class.java).to(PreviousPresenter::class.java)
            .singletonInScope()
        bind(PreviousScene.Repository::class.java).to(PreviousRepository::class.java)
            .singletonInScope()
    }
}
