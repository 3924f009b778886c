/*
 * Binds the awards container scene in Toothpick. The given fragment is the View, and
 * AwardsPresenter and AwardsRepository are each created lazily and kept as one instance per scope.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.awards.container.AwardsFragment
import com.tormeno.app.scene.home.main_container.awards.container.AwardsPresenter
import com.tormeno.app.scene.home.main_container.awards.container.AwardsRepository
import com.tormeno.app.scene.home.main_container.awards.container.AwardsScene
import toothpick.config.Module

class AwardsModule(fragment: AwardsFragment) : Module() {
    init {
        bind(AwardsScene.View::class.java).toInstance(fragment)
        bind(AwardsScene.Presenter::class.java).to(AwardsPresenter::class.java)
            .singletonInScope()
        bind(AwardsScene.Repository::class.java).to(AwardsRepository::class.java)
            .singletonInScope()
    }
}
