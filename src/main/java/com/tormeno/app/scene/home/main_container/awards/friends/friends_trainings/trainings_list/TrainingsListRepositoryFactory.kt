/*
 * Creates TrainingsListRepository by resolving its four dependencies from the given scope. The
 * flags return false, so Toothpick applies no scope or singleton handling, and each call builds a
 * new instance.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

@Suppress("ClassName")
class `TrainingsListRepository$$Factory`: Factory<TrainingsListRepository> {

    override fun createInstance(scope: Scope): TrainingsListRepository {
        val targetScope = getTargetScope(scope)

        // The arguments must stay in constructor order: view, executor, API, account manager.
        return TrainingsListRepository(
            targetScope.getInstance(TrainingsListScene.View::class.java),
            targetScope.getInstance(Executor::class.java),
            targetScope.getInstance(SportCointApi::class.java),
            targetScope.getInstance(AccountManager::class.java)
        )
    }

    override fun getTargetScope(scope: Scope) = scope

    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false
}
