/*
 * Sets up the available-competitions scene. The fragment passed in becomes the View, while the
 * presenter and the repository are bound as scope singletons.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.awards.competition.available.AvailableFragment
import com.tormeno.app.scene.home.main_container.awards.competition.available.AvailablePresenter
import com.tormeno.app.scene.home.main_container.awards.competition.available.AvailableRepository
import com.tormeno.app.scene.home.main_container.awards.competition.available.AvailableScene
import toothpick.config.Module

class AvailableModule(fragment: AvailableFragment) : Module() {
    init {
        bind(AvailableScene.View::class.java).toInstance(fragment)
        bind(AvailableScene.Presenter::class.java).to(AvailablePresenter::class.java)
            .singletonInScope()
        // As a scope singleton, one repository instance is shared by every object in this scope
        // that injects it.
        bind(AvailableScene.Repository::class.java).to(AvailableRepository::class.java)
            .singletonInScope()
    }
}
