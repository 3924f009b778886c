/*
 * Builds MyRewardsPresenter for Toothpick. It resolves the view, the account manager and the
 * repository from the scope, in that order, and passes them to the constructor. Both annotation
 * checks return false, and the scope is used unchanged.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards

import com.tormeno.app.account.AccountManager
import toothpick.Factory
import toothpick.Scope

@Suppress("ClassName")
class `MyRewardsPresenter$$Factory` : Factory<MyRewardsPresenter> {
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): MyRewardsPresenter {
        val targetScope = getTargetScope(scope)
        // MyRewardsScene.View is an interface, so the scope must hold a binding for it.
        val view: MyRewardsScene.View = targetScope.getInstance(MyRewardsScene.View::class.java)
        val accountManager: AccountManager = targetScope.getInstance(AccountManager::class.java)
        val repository: MyRewardsScene.Repository = targetScope.getInstance(MyRewardsScene.Repository::class.java)
        return MyRewardsPresenter(view, accountManager, repository)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
