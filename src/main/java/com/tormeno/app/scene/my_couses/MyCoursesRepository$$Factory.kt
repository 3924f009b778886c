/*
 * Builds MyCoursesRepository for Toothpick by resolving its view, executor, API and account
 * manager from the given scope, then calling the constructor in its own parameter order. Nothing
 * is cached, so each createInstance call returns a new repository with an empty data list and a
 * fresh job.
 */
package com.tormeno.app.scene.my_couses

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `MyCoursesRepository$$Factory` : Factory<com.tormeno.app.scene.my_couses.MyCoursesRepository> {

    override fun createInstance(scope: Scope): com.tormeno.app.scene.my_couses.MyCoursesRepository {


        val targetScope: Scope = getTargetScope(scope)


        val view = targetScope.getInstance(MyCoursesScene.View::class.java)

        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)

        return com.tormeno.app.scene.my_couses.MyCoursesRepository(view, executor, api, accountManager)
    }

    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun getTargetScope(scope: Scope) = scope

}
