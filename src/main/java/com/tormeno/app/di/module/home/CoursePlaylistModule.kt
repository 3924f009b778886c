/*
 * Wires the course playlist scene for Toothpick. The module is built from the live fragment and
 * installed into a scope, where it answers requests for the scene's View, Presenter and Repository
 * interfaces.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistFragment
import com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistPresenter
import com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistRepository
import com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistScene
import toothpick.config.Module

class CoursePlaylistModule(fragment: CoursePlaylistFragment) : Module() {
    init {
        bind(CoursePlaylistScene.View::class.java).toInstance(fragment)
        // One presenter per scope, built on first request and reused afterwards.
        bind(CoursePlaylistScene.Presenter::class.java).to(CoursePlaylistPresenter::class.java)
            .singletonInScope()
        bind(CoursePlaylistScene.Repository::class.java).to(CoursePlaylistRepository::class.java)
            .singletonInScope()
    }
}
