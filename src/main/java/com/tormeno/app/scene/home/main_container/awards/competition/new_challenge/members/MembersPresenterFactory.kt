/*
 * Builds MembersPresenter by taking its view, AccountManager and repository from the caller's
 * scope, which must hold a binding for each. With no scope or singleton annotation, each call
 * creates a fresh presenter.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members

import com.tormeno.app.account.AccountManager

import toothpick.Factory
import toothpick.Scope

class `MembersPresenter$$Factory` : Factory<MembersPresenter> {

    override fun createInstance(currentScope: Scope): MembersPresenter {
        val targetScope = getTargetScope(currentScope)

        val view =  targetScope.getInstance(MembersScene.View::class.java)
        val accountManager =  targetScope.getInstance(AccountManager::class.java)
        val repository =  targetScope.getInstance(MembersScene.Repository::class.java)

        // Arguments follow the constructor's parameter order.
        return MembersPresenter(view, accountManager, repository)
    }

    override fun getTargetScope(currentScope: Scope): Scope {
        return currentScope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
