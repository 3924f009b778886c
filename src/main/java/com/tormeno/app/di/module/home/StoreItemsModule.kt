/*
 * Binds the store items scene's View, Presenter and Repository in the installing Toothpick scope.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsFragment
import com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsPresenter
import com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsRepository
import com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsScene
import toothpick.config.Module

class StoreItemsModule(fragment: StoreItemsFragment) : Module() {
    init {
        bind(StoreItemsScene.View::class.java).toInstance(fragment)
        // Both scoped bindings create their objects lazily, once per scope. The View binding above
        // needs no construction, because it returns the passed fragment.
        bind(StoreItemsScene.Presenter::class.java).to(StoreItemsPresenter::class.java)
            .singletonInScope()
        bind(StoreItemsScene.Repository::class.java).to(StoreItemsRepository::class.java)
            .singletonInScope()
    }
}
