/*
 * Builds MyRewardsRepository for Toothpick. It resolves the view, the executor, the API and the
 * account manager from the scope as given and passes them to the constructor. Both annotation
 * checks return false, and getTargetScope returns the scope unchanged.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

@Suppress("ClassName")
class `MyRewardsRepository$$Factory` : Factory<MyRewardsRepository> {
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): MyRewardsRepository {
        val targetScope = getTargetScope(scope)
        // The repository takes the View itself so that it can call logout when the token has
        // expired.
        val view: MyRewardsScene.View = targetScope.getInstance(MyRewardsScene.View::class.java)
        val executor: Executor = targetScope.getInstance(Executor::class.java)
        val api: SportCointApi = targetScope.getInstance(SportCointApi::class.java)
        val accountManager: AccountManager = targetScope.getInstance(AccountManager::class.java)
        return MyRewardsRepository(view, executor, api, accountManager)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
