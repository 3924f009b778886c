/*
 * Toothpick factory that builds a WalletPresenter. It reads the view, AccountManager and
 * repository from the passed scope, which must have bindings for all three, and passes them to the
 * constructor. Both annotation checks return false, so every call builds a new presenter with
 * nothing cached.
 */
package com.tormeno.app.scene.home.main_container.wallet

import com.tormeno.app.account.AccountManager
import toothpick.Factory
import toothpick.Scope

class `WalletPresenter$$Factory` : Factory<WalletPresenter> {
  override fun createInstance(scope: Scope): WalletPresenter {
    val targetScope = getTargetScope(scope)
    val view = targetScope.getInstance(WalletScene.View::class.java)
    val accountManager = targetScope.getInstance(AccountManager::class.java)
    val repository = targetScope.getInstance(WalletScene.Repository::class.java)
    return WalletPresenter(
        view,
        accountManager,
        repository = repository
    )
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
}
