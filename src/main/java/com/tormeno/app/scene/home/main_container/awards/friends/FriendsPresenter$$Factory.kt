/*
 * Builds a FriendsPresenter, taking each of its five constructor arguments from the scope the
 * request arrives in.
 */
package com.tormeno.app.scene.home.main_container.awards.friends

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `FriendsPresenter$$Factory` : Factory<FriendsPresenter> {
    /**
     * The scope comes back unchanged and both annotation checks answer false, so the presenter is
     * made in whichever scope asks, not in one named by an annotation.
     */
    override fun getTargetScope(scope: Scope) = scope
    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun createInstance(scope: Scope): FriendsPresenter {
        val targetScope = getTargetScope(scope)
        return FriendsPresenter(
            view = targetScope.getInstance(FriendsScene.View::class.java),
            accountManager = targetScope.getInstance(AccountManager::class.java),
            executor = targetScope.getInstance(Executor::class.java),
            api = targetScope.getInstance(SportCointApi::class.java),
            repository = targetScope.getInstance(FriendsScene.Repository::class.java)
        )
    }
}
