/*
 * Builds a MyWorkoutRepository for Toothpick. It takes the view, executor, API and account manager
 * from the given scope and passes them to the constructor in the order it declares them.
 * createInstance makes a new repository on each call, and both annotation checks report false.
 */
package com.tormeno.app.scene.home.user

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `MyWorkoutRepository$$Factory` : Factory<MyWorkoutRepository> {

    override fun createInstance(scope: Scope): MyWorkoutRepository {
        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(UserGeneralScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        return MyWorkoutRepository(view, executor, api, accountManager)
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
