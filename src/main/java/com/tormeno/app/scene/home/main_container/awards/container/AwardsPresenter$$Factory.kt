/*
 * Builds an AwardsPresenter for Toothpick from the view, account manager and awards repository
 * found in the given scope, passed in constructor order. The scope is used unchanged, and neither
 * annotation check is set, so no scope or singleton rule applies.
 */
package com.tormeno.app.scene.home.main_container.awards.container

import com.tormeno.app.account.AccountManager
import toothpick.Factory
import toothpick.Scope

class `AwardsPresenter$$Factory` : Factory<AwardsPresenter> {
    override fun createInstance(scope: Scope): AwardsPresenter {
        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(AwardsScene.View::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        // Resolved by interface, so whichever implementation the scope binds to
        // AwardsScene.Repository is used.
        val repository = targetScope.getInstance(AwardsScene.Repository::class.java)
        return AwardsPresenter(view, accountManager, repository)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
