/*
 * Toothpick bindings for the contact-invite scene: the fragment passed in serves as the View,
 * while the scope builds the Presenter and Repository once each from concrete classes.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactsFragment
import com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactsPresenter
import com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactsRepository
import com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactsScene
import toothpick.config.Module

class InviteContactModule(fragment: InviteContactsFragment) : Module() {
    init {
        bind(InviteContactsScene.View::class.java).toInstance(fragment)
        bind(InviteContactsScene.Presenter::class.java).to(InviteContactsPresenter::class.java)
            .singletonInScope()
        // Lookups are keyed by the Repository interface class; InviteContactsRepository is what
        // the scope constructs for it.
        bind(InviteContactsScene.Repository::class.java).to(InviteContactsRepository::class.java)
            .singletonInScope()
    }
}
