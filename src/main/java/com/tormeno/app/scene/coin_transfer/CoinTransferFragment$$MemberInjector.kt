/*
 * Sets the fragment's presenter from the given scope; the fragment factory runs this just after
 * construction.
 */
package com.tormeno.app.scene.coin_transfer

import toothpick.MemberInjector
import toothpick.Scope

class `CoinTransferFragment$$MemberInjector` : MemberInjector<CoinTransferFragment> {

    override fun inject(target: CoinTransferFragment, scope: Scope) {
        target.presenter = scope.getInstance(CoinTransferScene.Presenter::class.java)
    }
}
