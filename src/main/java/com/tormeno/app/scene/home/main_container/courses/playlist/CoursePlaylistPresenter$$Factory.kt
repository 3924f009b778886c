/*
 * Builds a CoursePlaylistPresenter for Toothpick by pulling each constructor dependency from the
 * scope it is given. Neither the scope flag nor the singleton flag is set, so each createInstance
 * call constructs a new presenter.
 */
package com.tormeno.app.scene.home.main_container.courses.playlist

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories by the "$$Factory" class name suffix
class `CoursePlaylistPresenter$$Factory` : Factory<CoursePlaylistPresenter> {

    override fun getTargetScope(scope: Scope) = scope

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun hasScopeAnnotation() = false

    @Suppress("detekt:LongMethod")
    override fun createInstance(scope: Scope): CoursePlaylistPresenter {
        // getTargetScope returns the scope unchanged, so every lookup below resolves in the
        // caller's own scope.
        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(CoursePlaylistScene.View::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api: SportCointApi = targetScope.getInstance(SportCointApi::class.java)
        val repository = targetScope.getInstance(CoursePlaylistScene.Repository::class.java)
        return CoursePlaylistPresenter(view, accountManager, executor, api, repository)
    }
}
