/*
 * Provides the training detail scene under friends' trainings with two bindings. The View answers
 * with the passed fragment, and the Presenter with one TrainingDetailPresenter kept for the
 * scope's lifetime; no Repository is registered.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail.TrainingDetailFragment
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail.TrainingDetailPresenter
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail.TrainingDetailScene
import toothpick.config.Module

class TrainingDetailModule(fragment: TrainingDetailFragment) : Module() {
    init {
        bind(TrainingDetailScene.View::class.java).toInstance(fragment)
        bind(TrainingDetailScene.Presenter::class.java).to(TrainingDetailPresenter::class.java)
            .singletonInScope()
    }
}
