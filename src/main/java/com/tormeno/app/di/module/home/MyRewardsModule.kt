/*
 * Toothpick module for the user's rewards scene, installed with the fragment it describes.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsFragment
import com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsPresenter
import com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsRepository
import com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsScene
import toothpick.config.Module

class MyRewardsModule(fragment: MyRewardsFragment) : Module() {
    init {
        bind(MyRewardsScene.View::class.java).toInstance(fragment)
        // The binding is scoped, so injecting again within the same scope returns the existing
        // presenter, with whatever state it holds, rather than a fresh one.
        bind(MyRewardsScene.Presenter::class.java).to(MyRewardsPresenter::class.java)
            .singletonInScope()
        bind(MyRewardsScene.Repository::class.java).to(MyRewardsRepository::class.java)
            .singletonInScope()
    }
}
