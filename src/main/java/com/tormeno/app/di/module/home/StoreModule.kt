/*
 * Toothpick wiring for the store category scene. Its View is the supplied fragment, and its
 * Presenter and Repository are single instances of StorePresenter and StoreRepository held by the
 * scope.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.store.categoty.StoreFragment
import com.tormeno.app.scene.home.main_container.store.categoty.StorePresenter
import com.tormeno.app.scene.home.main_container.store.categoty.StoreRepository
import com.tormeno.app.scene.home.main_container.store.categoty.StoreScene
import toothpick.config.Module

class StoreModule(fragment: StoreFragment) : Module() {
    init {
        bind(StoreScene.View::class.java).toInstance(fragment)
        bind(StoreScene.Presenter::class.java).to(StorePresenter::class.java)
            .singletonInScope()
        // The repository is created on first injection only.
        bind(StoreScene.Repository::class.java).to(StoreRepository::class.java)
            .singletonInScope()
    }
}
