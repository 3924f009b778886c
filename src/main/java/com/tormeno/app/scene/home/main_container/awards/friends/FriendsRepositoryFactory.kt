/*
 * Creates a new FriendsRepository on each createInstance call, pulling the view, executor, API and
 * account manager from the scope it is given. It reports neither a singleton nor a scope
 * annotation, so getTargetScope hands back the passed scope unchanged and every dependency is
 * resolved there.
 */
package com.tormeno.app.scene.home.main_container.awards.friends

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `FriendsRepository$$Factory`: Factory<FriendsRepository> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): FriendsRepository {

        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(FriendsScene.View::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        return FriendsRepository(view, executor, api, accountManager)
    }
}
