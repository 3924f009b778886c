/*
 * Builds a CompetitionPresenter by taking its view, account manager and repository from the given
 * scope, in that order. Neither flag is set, so each call makes a new presenter. The presenter's
 * init block loads data, so creating it here starts a load at once.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.participate

import com.tormeno.app.account.AccountManager

import toothpick.Factory
import toothpick.Scope

class `CompetitionPresenter$$Factory` : Factory<CompetitionPresenter> {
    override fun createInstance(scope: Scope): CompetitionPresenter {
        val targetScope = getTargetScope(scope)
        val view =
            targetScope.getInstance(CompetitionScene.View::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        val repository = targetScope.getInstance(CompetitionScene.Repository::class.java)
        return CompetitionPresenter(
            view,
            accountManager,
            repository
        )
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
