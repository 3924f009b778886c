/*
 * Builds SignUpPresenter for Toothpick. Each constructor dependency is taken from the scope, so
 * the view, Executor, SportCointApi and AccountManager must already be bound there.
 */
package com.tormeno.app.scene.auth.sign_up

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

/**
 * Factory for [SignUpPresenter].
 * Creates a [SignUpPresenter] instance from the dependencies found in the scope.
 */
class `SignUpPresenter$$Factory` : Factory<SignUpPresenter> {
    override fun createInstance(scope: Scope): SignUpPresenter {
        val targetScope = getTargetScope(scope)

        // The arguments follow the constructor order. The view comes from the SignUpScene.View
        // binding and not from a fragment reference.
        return SignUpPresenter(
                targetScope.getInstance(SignUpScene.View::class.java),
                targetScope.getInstance(Executor::class.java),
                targetScope.getInstance(SportCointApi::class.java),
                targetScope.getInstance(AccountManager::class.java)
        )

    }

    /**
     * Neither scope nor singleton flag is set, so every request creates a new presenter.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
