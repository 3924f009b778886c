/*
 * Toothpick factory that builds StatisticPresenter by fetching its view, executor, API and account
 * manager from the scope in constructor order. With no scope annotations, each call creates a new
 * instance in the given scope.
 */
package com.tormeno.app.scene.home.main_container.statistic

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `StatisticPresenter$$Factory` : Factory<StatisticPresenter> {

    override fun getTargetScope(scope: Scope): Scope {
		return scope
    }

    override fun hasScopeAnnotation(): Boolean {
		return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
		return false
    }

    override fun createInstance(scope: Scope): StatisticPresenter {
		// Each dependency is looked up by its class in the target scope.
		with(getTargetScope(scope)) { return StatisticPresenter(
		getInstance(
				StatisticScene.View::class.java
			)
			,getInstance(
				Executor::class.java
			)
			,getInstance(
				SportCointApi::class.java
			)
			,getInstance(
				AccountManager::class.java
			)
       ) }
    }
}
