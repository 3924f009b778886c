/*
 * Wires the news listing scene into Toothpick with three bindings: the fragment as View, plus one
 * NewsPresenter and one NewsRepository shared across the scope.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.news.listing.NewsFragment
import com.tormeno.app.scene.home.main_container.news.listing.NewsPresenter
import com.tormeno.app.scene.home.main_container.news.listing.NewsRepository
import com.tormeno.app.scene.home.main_container.news.listing.NewsScene
import toothpick.config.Module

class NewsModule(fragment: NewsFragment) : Module() {
    init {
        bind(NewsScene.View::class.java).toInstance(fragment)
        bind(NewsScene.Presenter::class.java).to(NewsPresenter::class.java)
            .singletonInScope()
        // Lookup is by interface, so injecting NewsScene.Repository yields the concrete
        // NewsRepository.
        bind(NewsScene.Repository::class.java).to(NewsRepository::class.java)
            .singletonInScope()
    }
}
