/*
 * Binds only two contracts for the new-challenge scene: the View, resolved to the supplied
 * fragment, and the Presenter, resolved to one NewChallengePresenter per scope. This module
 * provides no Repository.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.NewChallengeFragment
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.NewChallengePresenter
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.NewChallengeScene
import toothpick.config.Module

class NewChallengeModule(fragment: NewChallengeFragment) : Module() {
    init {
        bind(NewChallengeScene.View::class.java).toInstance(fragment)
        bind(NewChallengeScene.Presenter::class.java).to(NewChallengePresenter::class.java)
            .singletonInScope()
    }
}
