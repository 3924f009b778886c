/*
 * Wires the trainings list scene for Toothpick, using the fragment handed to the constructor.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.TrainingsListFragment
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.TrainingsListPresenter
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.TrainingsListRepository
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.TrainingsListScene
import toothpick.config.Module

class TrainingsListModule(fragment: TrainingsListFragment) : Module() {
    init {
        // Every request for TrainingsListScene.View in this scope returns that same fragment
        // object.
        bind(TrainingsListScene.View::class.java).toInstance(fragment)
        bind(TrainingsListScene.Presenter::class.java).to(TrainingsListPresenter::class.java)
            .singletonInScope()
        // Like the presenter, the repository is created once, on first injection, and then shared
        // by everything injected from the scope.
        bind(TrainingsListScene.Repository::class.java).to(TrainingsListRepository::class.java)
            .singletonInScope()
    }
}
