/*
 * Toothpick factory that builds a MembersRepository from the given scope by resolving its view,
 * executor, API and account manager. It declares no scope annotation and no singleton, so each
 * call to createInstance builds a new repository.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `MembersRepository$$Factory` : Factory<MembersRepository> {

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun createInstance(scope: Scope): MembersRepository {
        val targetScope = getTargetScope(scope)
        return MembersRepository(targetScope.getInstance(MembersScene.View::class.java),
                targetScope.getInstance(Executor::class.java),
                targetScope.getInstance(SportCointApi::class.java),
                targetScope.getInstance(AccountManager::class.java))
    }

    /**
     * Resolves dependencies from the scope passed in, without moving to a parent or named scope.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
}
