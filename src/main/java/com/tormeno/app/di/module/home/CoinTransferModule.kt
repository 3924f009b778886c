/*
 * Wires the coin transfer screen. Anything in the scope that injects its View gets the fragment
 * passed in, and its Presenter resolves to a single CoinTransferPresenter.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.coin_transfer.CoinTransferFragment
import com.tormeno.app.scene.coin_transfer.CoinTransferPresenter
import com.tormeno.app.scene.coin_transfer.CoinTransferScene
import toothpick.config.Module

class CoinTransferModule(fragment: CoinTransferFragment) : Module() {
    init {
        bind(CoinTransferScene.View::class.java).toInstance(fragment)
        bind(CoinTransferScene.Presenter::class.java).to(CoinTransferPresenter::class.java)
            .singletonInScope()
    }
}
