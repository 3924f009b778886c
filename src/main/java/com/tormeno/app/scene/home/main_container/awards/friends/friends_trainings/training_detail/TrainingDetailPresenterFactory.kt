/*
 * Toothpick factory that builds a TrainingDetailPresenter. It takes its view, executor, API and
 * account manager from the given scope and passes them to the constructor in that order. With no
 * scope or singleton annotation, each call builds a new presenter.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `TrainingDetailPresenter$$Factory` : Factory<TrainingDetailPresenter> {
    override fun createInstance(scope: Scope): TrainingDetailPresenter {
        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(TrainingDetailScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        return TrainingDetailPresenter(view, executor, api, accountManager)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun getTargetScope(scope: Scope): Scope = scope
}
