/*
 * Sets up Toothpick bindings for the competition detail screen. The View is the given fragment
 * instance, and the Presenter is a CompetitionDetailPresenter built on first request and reused
 * afterwards within the scope.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.awards.competition.detail.CompetitionDetailFragment
import com.tormeno.app.scene.home.main_container.awards.competition.detail.CompetitionDetailPresenter
import com.tormeno.app.scene.home.main_container.awards.competition.detail.CompetitionDetailScene
import toothpick.config.Module

class CompetitionDetailModule(fragment: CompetitionDetailFragment) : Module() {
    init {
        bind(CompetitionDetailScene.View::class.java).toInstance(fragment)
        bind(CompetitionDetailScene.Presenter::class.java).to(CompetitionDetailPresenter::class.java)
            .singletonInScope()
    }
}
