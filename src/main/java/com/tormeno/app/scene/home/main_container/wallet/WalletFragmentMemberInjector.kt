/*
 * Fills the fragment's presenter field with the WalletScene.Presenter bound in the given Toothpick
 * scope.
 */
package com.tormeno.app.scene.home.main_container.wallet

import toothpick.MemberInjector
import toothpick.Scope

class `WalletFragment$$MemberInjector` : MemberInjector<WalletFragment> {
  override fun inject(target: WalletFragment, scope: Scope) {
    target.presenter = scope.getInstance(WalletScene.Presenter::class.java)
  }
}
