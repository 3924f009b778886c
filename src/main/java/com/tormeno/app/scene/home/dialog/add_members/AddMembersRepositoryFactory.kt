/*
 * Creates an AddMembersRepository by resolving its view, Executor, SportCointApi and
 * AccountManager from the given scope, which is used unchanged. Each createInstance call
 * constructs a new repository, and no scope or singleton annotation is reported.
 */
package com.tormeno.app.scene.home.dialog.add_members

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `AddMembersRepository$$Factory` : Factory<AddMembersRepository> {
    override fun createInstance(scope: Scope): AddMembersRepository {
        val targetScope = getTargetScope(scope)
        return AddMembersRepository(
            targetScope.getInstance(AddMembersScene.View::class.java),
            targetScope.getInstance(Executor::class.java),
            targetScope.getInstance(SportCointApi::class.java),
            targetScope.getInstance(AccountManager::class.java)
        )
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
