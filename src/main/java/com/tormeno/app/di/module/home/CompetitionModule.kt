/*
 * Wires the competition participation scene into a Toothpick scope. The supplied fragment is bound
 * as the View, and the presenter and repository are bound to their concrete classes as scope
 * singletons.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionFragment
import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionPresenter
import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionRepository
import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionScene
import toothpick.config.Module

class CompetitionModule(fragment: CompetitionFragment) : Module() {
    init {
        bind(CompetitionScene.View::class.java).toInstance(fragment)
        bind(CompetitionScene.Presenter::class.java).to(CompetitionPresenter::class.java)
            .singletonInScope()
        // Each scope holds its own repository, so a new scope for this screen starts with a fresh
        // instance.
        bind(CompetitionScene.Repository::class.java).to(CompetitionRepository::class.java)
            .singletonInScope()
    }
}
