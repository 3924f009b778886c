/*
 * Registers the add-new-video screen with Toothpick. Injecting its View yields the fragment given
 * to the constructor, and injecting its Presenter yields one shared AddNewVideoPresenter.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.courses.add_new_video.AddNewVideoFragment
import com.tormeno.app.scene.home.main_container.courses.add_new_video.AddNewVideoPresenter
import com.tormeno.app.scene.home.main_container.courses.add_new_video.AddNewVideoScene
import toothpick.config.Module

class AddNewVideoModule(fragment: AddNewVideoFragment) : Module() {
    init {
        bind(AddNewVideoScene.View::class.java).toInstance(fragment)
        bind(AddNewVideoScene.Presenter::class.java).to(AddNewVideoPresenter::class.java)
            .singletonInScope()
    }
}
