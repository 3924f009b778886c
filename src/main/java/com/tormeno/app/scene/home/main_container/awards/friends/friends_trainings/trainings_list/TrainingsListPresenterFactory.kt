/*
 * Creates TrainingsListPresenter by resolving each constructor dependency from the scope it is
 * given. It has no annotation-driven scoping or singleton handling, so each call builds a new
 * presenter from whatever the scope currently binds.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

@Suppress("ClassName")
class `TrainingsListPresenter$$Factory`: Factory<TrainingsListPresenter> {

    override fun createInstance(scope: Scope): TrainingsListPresenter {
        val targetScope = getTargetScope(scope)

        // The arguments must stay in constructor order: view, executor, API, account manager,
        // repository. Any binding missing from the scope fails here.
        return TrainingsListPresenter(
            targetScope.getInstance(TrainingsListScene.View::class.java),
            targetScope.getInstance(Executor::class.java),
            targetScope.getInstance(SportCointApi::class.java),
            targetScope.getInstance(AccountManager::class.java),
            targetScope.getInstance(TrainingsListScene.Repository::class.java)
        )
    }

    override fun getTargetScope(scope: Scope) = scope

    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false
}
