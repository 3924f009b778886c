/*
 * Binds the home scene's View to the given fragment and its Presenter to one scoped HomePresenter;
 * this module has no Repository binding.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.home.HomeFragment
import com.tormeno.app.scene.home.main_container.home.HomePresenter
import com.tormeno.app.scene.home.main_container.home.HomeScene
import toothpick.config.Module

class HomeModule(fragment: HomeFragment) : Module() {
    init {
        bind(HomeScene.View::class.java).toInstance(fragment)
        bind(HomeScene.Presenter::class.java).to(HomePresenter::class.java)
            .singletonInScope()
    }
}
