/*
 * Supplies the store item preview scene's collaborators to the Toothpick scope it is installed in.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemFragment
import com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemPresenter
import com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemRepository
import com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemScene
import toothpick.config.Module

class PreviewItemModule(fragment: PreviewItemFragment) : Module() {
    init {
        // Toothpick does not construct the View: the fragment passed in is exactly what any
        // injection of PreviewItemScene.View receives.
        bind(PreviewItemScene.View::class.java).toInstance(fragment)
        bind(PreviewItemScene.Presenter::class.java).to(PreviewItemPresenter::class.java)
            .singletonInScope()
        bind(PreviewItemScene.Repository::class.java).to(PreviewItemRepository::class.java)
            .singletonInScope()
    }
}
