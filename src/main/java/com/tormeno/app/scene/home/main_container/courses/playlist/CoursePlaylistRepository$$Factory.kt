/*
 * Builds a CoursePlaylistRepository for Toothpick, resolving its view, executor, api and account
 * manager from the given scope. Neither the scope flag nor the singleton flag is set, so each
 * request constructs a fresh repository with its own data list and job.
 */
package com.tormeno.app.scene.home.main_container.courses.playlist

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories by the "$$Factory" class name suffix
class `CoursePlaylistRepository$$Factory` : Factory<CoursePlaylistRepository> {

    override fun getTargetScope(scope: Scope) = scope

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun hasScopeAnnotation() = false

    @Suppress("detekt:LongMethod")
    override fun createInstance(scope: Scope): CoursePlaylistRepository {
        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(CoursePlaylistScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        // The arguments follow the constructor's order (view, executor, api, then account
        // manager), which differs from the presenter factory's order.
        return CoursePlaylistRepository(view, executor, api, accountManager)
    }
}
