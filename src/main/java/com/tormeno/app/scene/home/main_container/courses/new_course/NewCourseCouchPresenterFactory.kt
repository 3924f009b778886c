/*
 * Toothpick factory that builds the presenter by pulling its view, executor, API and account
 * manager from the given scope.
 */
package com.tormeno.app.scene.home.main_container.courses.new_course

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `NewCourseCouchPresenter$$Factory` : Factory<NewCourseCouchPresenter> {
    /**
     * With no scope annotation, the factory is not tied to one scope.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    /**
     * This is not a singleton, so each createInstance call builds a new presenter.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(toothpickScope: Scope): NewCourseCouchPresenter {
        val scope: Scope = getTargetScope(toothpickScope)
        return NewCourseCouchPresenter(
            view = scope.getInstance(NewCourseCouchScene.View::class.java),
            executor = scope.getInstance(Executor::class.java),
            api = scope.getInstance(SportCointApi::class.java),
            accountManager = scope.getInstance(AccountManager::class.java)
        )
    }

    /**
     * Dependencies are resolved in the scope passed in, with no lookup of a parent or named scope.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
