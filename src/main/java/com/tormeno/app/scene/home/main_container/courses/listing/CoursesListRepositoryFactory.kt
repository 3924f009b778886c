/*
 * Builds CoursesListRepository for Toothpick. It resolves the view, Executor, API and
 * AccountManager from the scope passed in and hands them to the constructor in that order.
 */
package com.tormeno.app.scene.home.main_container.courses.listing

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

class `CoursesListRepository$$Factory` : Factory<CoursesListRepository> {


    override fun createInstance(scope: Scope): CoursesListRepository {
        val targetScope = getTargetScope(scope)
        val view: CoursesListScene.View =
            targetScope.getInstance(CoursesListScene.View::class.java)
        val executor: Executor = targetScope.getInstance(Executor::class.java)

        val api: SportCointApi = targetScope.getInstance(SportCointApi::class.java)
        val accountManager: AccountManager = targetScope.getInstance(AccountManager::class.java)
        return CoursesListRepository(view, executor, api, accountManager)
    }

    /**
     * Dependencies come from the same scope the injector passes in, not from a different one.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Returning false for both flags declares no singleton or scope binding for the repository.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
