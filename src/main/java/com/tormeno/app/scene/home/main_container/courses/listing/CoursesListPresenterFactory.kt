/*
 * Builds CoursesListPresenter for the Toothpick injector. createInstance resolves the view, the
 * AccountManager and the repository from the scope, which getTargetScope returns unchanged. It
 * then passes them to the constructor in that order.
 */
package com.tormeno.app.scene.home.main_container.courses.listing

import com.tormeno.app.account.AccountManager

import toothpick.Factory
import toothpick.Scope

class `CoursesListPresenter$$Factory`: Factory<CoursesListPresenter> {


    override fun createInstance(scope: Scope): CoursesListPresenter {
        val targetScope = getTargetScope(scope)
        val view: CoursesListScene.View =
            targetScope.getInstance(CoursesListScene.View::class.java)
        val accountManager: AccountManager = targetScope.getInstance(AccountManager::class.java)
        val repository: CoursesListScene.Repository =
            targetScope.getInstance(CoursesListScene.Repository::class.java)
        return CoursesListPresenter(view, accountManager, repository)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both flags return false, so this factory declares no singleton or scope annotation for the
     * presenter.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
