/*
 * Builds a CompetitionDetailPresenter for Toothpick by pulling its four constructor dependencies
 * from the scope it is given. The false flags report neither a scope nor a singleton annotation,
 * and createInstance constructs a new presenter on each call.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.detail

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

// Toothpick resolves this factory by its "$$Factory" class name.
class `CompetitionDetailPresenter$$Factory` : Factory<CompetitionDetailPresenter> {
    override fun createInstance(scope: Scope): CompetitionDetailPresenter {
        val targetScope = getTargetScope(scope)
        // Arguments must follow the presenter constructor's order: view, executor, API, then
        // account manager.
        return CompetitionDetailPresenter(
            targetScope.getInstance(CompetitionDetailScene.View::class.java),
            targetScope.getInstance(Executor::class.java),
            targetScope.getInstance(SportCointApi::class.java),
            targetScope.getInstance(AccountManager::class.java)
        )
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
