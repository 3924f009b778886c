/*
 * Toothpick module for the wallet scene, registering the fragment as its View plus one scoped
 * WalletPresenter and one scoped WalletRepository.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.wallet.WalletFragment
import com.tormeno.app.scene.home.main_container.wallet.WalletPresenter
import com.tormeno.app.scene.home.main_container.wallet.WalletRepository
import com.tormeno.app.scene.home.main_container.wallet.WalletScene
import toothpick.config.Module

class WalletModule(fragment: WalletFragment) : Module() {
    init {
        bind(WalletScene.View::class.java).toInstance(fragment)
        bind(WalletScene.Presenter::class.java).to(WalletPresenter::class.java)
            .singletonInScope()
        // Because the binding is scoped, the repository instance is shared rather than recreated
        // on each injection.
        bind(WalletScene.Repository::class.java).to(WalletRepository::class.java)
            .singletonInScope()
    }
}
