/*
 * Builds a CompetitionRepository by resolving its view, executor, API and account manager from the
 * Toothpick scope it is given. It declares no scope annotation and no singleton binding, so every
 * createInstance call constructs a new repository.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.participate

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `CompetitionRepository$$Factory` : Factory<CompetitionRepository> {

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returns the caller's scope unchanged, so all four dependencies resolve from whichever scope
     * asked for the repository.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): CompetitionRepository {
        val targetScope = getTargetScope(scope)

        return CompetitionRepository(
                view = targetScope.getInstance(CompetitionScene.View::class.java),
                executor = targetScope.getInstance(Executor::class.java),
                api = targetScope.getInstance(SportCointApi::class.java),
                accountManager = targetScope.getInstance(AccountManager::class.java))
    }
}
