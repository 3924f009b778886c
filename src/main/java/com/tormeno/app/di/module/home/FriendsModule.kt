/*
 * Supplies the friends scene's View, Presenter and Repository to a Toothpick scope.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.awards.friends.FriendsFragment
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsPresenter
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsRepository
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsScene
import toothpick.config.Module

class FriendsModule(fragment: FriendsFragment) : Module() {
    init {
        // toInstance creates nothing: every request for the View yields this same fragment, and
        // the binding holds a reference to it for as long as the module is installed.
        bind(FriendsScene.View::class.java).toInstance(fragment)
        bind(FriendsScene.Presenter::class.java).to(FriendsPresenter::class.java)
            .singletonInScope()
        bind(FriendsScene.Repository::class.java).to(FriendsRepository::class.java)
            .singletonInScope()
    }
}
