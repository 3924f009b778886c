/*
 * Builds a NewsRepository for Toothpick by fetching its view, executor, API and account manager
 * from the scope it is given. It reports no scope or singleton annotation, so the target scope is
 * the calling scope.
 */
package com.tormeno.app.scene.home.main_container.news.listing

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `NewsRepository$$Factory` : Factory<NewsRepository> {

	override fun hasScopeAnnotation() = false

	override fun hasProvidesSingletonInScopeAnnotation() = false

	override fun getTargetScope(scope: Scope) = scope

	override fun createInstance(scope: Scope): NewsRepository {
		val targetScope = getTargetScope(scope)
		return NewsRepository(
			targetScope.getInstance(NewsScene.View::class.java),
			targetScope.getInstance(Executor::class.java),
			targetScope.getInstance(SportCointApi::class.java),
			targetScope.getInstance(AccountManager::class.java)
		)
	}
}
