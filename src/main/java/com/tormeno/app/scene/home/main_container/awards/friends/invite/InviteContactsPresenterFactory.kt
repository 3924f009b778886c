/*
 * Builds InviteContactsPresenter for Toothpick by pulling each constructor dependency from the
 * scope it is given and passing them in by name.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.invite

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `InviteContactsPresenter$$Factory` : Factory<InviteContactsPresenter> {

    override fun getTargetScope(scope: Scope): Scope {
        // No narrower scope is chosen; resolution happens in the caller's scope.
        return scope
    }

    override fun createInstance(scope: Scope): InviteContactsPresenter {
        val targetScope = getTargetScope(scope)
        val view = targetScope.getInstance(InviteContactsScene.View::class.java)
        val accountManager = targetScope.getInstance(AccountManager::class.java)
        val executor = targetScope.getInstance(Executor::class.java)
        val api = targetScope.getInstance(SportCointApi::class.java)
        val repository = targetScope.getInstance(InviteContactsScene.Repository::class.java)
        // Named arguments tie each resolved value to its constructor parameter regardless of
        // order.
        return InviteContactsPresenter(
            view = view,
            accountManager = accountManager,
            executor = executor,
            api = api,
            repository = repository
        )
    }

    override fun hasScopeAnnotation(): Boolean {
        // Both flags report false, so the presenter class is treated as carrying no scope or
        // singleton annotation.
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
