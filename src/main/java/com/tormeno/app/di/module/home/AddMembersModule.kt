/*
 * Wires the add-members dialog into a Toothpick scope with three bindings. The fragment is bound
 * as the View, and a presenter and a repository are each built on first request and then reused
 * within that scope.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.dialog.add_members.AddMembersFragment
import com.tormeno.app.scene.home.dialog.add_members.AddMembersPresenter
import com.tormeno.app.scene.home.dialog.add_members.AddMembersRepository
import com.tormeno.app.scene.home.dialog.add_members.AddMembersScene
import toothpick.config.Module

class AddMembersModule(fragment: AddMembersFragment) : Module() {
    init {
        bind(AddMembersScene.View::class.java).toInstance(fragment)
        bind(AddMembersScene.Presenter::class.java).to(AddMembersPresenter::class.java)
            .singletonInScope()
        bind(AddMembersScene.Repository::class.java).to(AddMembersRepository::class.java)
            .singletonInScope()
    }
}
