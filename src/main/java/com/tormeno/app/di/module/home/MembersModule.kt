/*
 * Bindings for the members screen of a new challenge. Here the constructor parameter is called
 * view, but it is still the fragment that serves as MembersScene.View.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersFragment
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersPresenter
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersRepository
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersScene
import toothpick.config.Module

class MembersModule(view: MembersFragment) : Module() {
    init {
        bind(MembersScene.View::class.java).toInstance(view)
        // The presenter and the repository are each created once per scope, on first injection.
        bind(MembersScene.Presenter::class.java).to(MembersPresenter::class.java)
            .singletonInScope()
        bind(MembersScene.Repository::class.java).to(MembersRepository::class.java)
            .singletonInScope()
    }
}
