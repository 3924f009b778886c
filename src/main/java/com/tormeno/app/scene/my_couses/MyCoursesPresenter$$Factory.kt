/*
 * Builds MyCoursesPresenter for Toothpick by resolving each constructor argument from the given
 * scope and passing them in parameter order. Nothing is cached, so each createInstance call yields
 * a new presenter built from whatever the scope currently binds.
 */
package com.tormeno.app.scene.my_couses

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `MyCoursesPresenter$$Factory` : Factory<com.tormeno.app.scene.my_couses.MyCoursesPresenter> {

    override fun createInstance(scope: Scope): com.tormeno.app.scene.my_couses.MyCoursesPresenter {


        val targetScope: Scope = getTargetScope(scope)


        // The repository factory looks up this same View type, so the presenter and the repository
        // call back to whatever the scope binds for it.
        val view = targetScope.getInstance(MyCoursesScene.View::class.java)

        val accountManager = targetScope.getInstance(AccountManager::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val repository = targetScope.getInstance(MyCoursesScene.Repository::class.java)

        return com.tormeno.app.scene.my_couses.MyCoursesPresenter(view, accountManager, executor, api, repository)
    }

    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun getTargetScope(scope: Scope) = scope

}
