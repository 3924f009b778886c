/*
 * Builds ProfilePresenter for Toothpick by looking up the view, executor, API and account manager
 * in a scope and passing them to the constructor.
 */
package com.tormeno.app.scene.home.profile

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

// Toothpick finds factories by the "$$Factory" class name suffix
class `ProfilePresenter$$Factory`: Factory<ProfilePresenter> {

    override fun createInstance(scope: Scope): ProfilePresenter {
        val mainScope = getTargetScope(scope)
        val view = mainScope.getInstance(ProfileScene.View::class.java)
        val executor = mainScope.getInstance(Executor::class.java)
        val api = mainScope.getInstance(SportCointApi::class.java)
        val accountManager = mainScope.getInstance(AccountManager::class.java)

        return ProfilePresenter(view, executor, api, accountManager)
    }

    /**
     * Returning the given scope unchanged means the dependencies come from whichever scope
     * requests the presenter.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    /**
     * Both flags being false mark the presenter as unscoped to Toothpick.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
    override fun hasScopeAnnotation(): Boolean = false

}
