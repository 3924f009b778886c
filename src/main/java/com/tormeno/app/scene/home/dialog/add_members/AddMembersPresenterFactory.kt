/*
 * Creates an AddMembersPresenter by taking its view, AccountManager and repository from the given
 * scope, which is used unchanged. Each createInstance call constructs a new presenter, and the
 * factory reports neither a scope nor a singleton annotation.
 */
package com.tormeno.app.scene.home.dialog.add_members

import com.tormeno.app.account.AccountManager
import toothpick.Factory
import toothpick.Scope

class `AddMembersPresenter$$Factory` : Factory<AddMembersPresenter> {
    override fun createInstance(scope: Scope): AddMembersPresenter {
        val targetScope = getTargetScope(scope)
        return AddMembersPresenter(
            targetScope.getInstance(AddMembersScene.View::class.java),
            targetScope.getInstance(AccountManager::class.java),
            targetScope.getInstance(AddMembersScene.Repository::class.java)
        )
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
