/*
 * Binds the course listing scene's three contracts inside whichever Toothpick scope installs this
 * module, handing out the given fragment as the View.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.courses.listing.CoursesListFragment
import com.tormeno.app.scene.home.main_container.courses.listing.CoursesListPresenter
import com.tormeno.app.scene.home.main_container.courses.listing.CoursesListRepository
import com.tormeno.app.scene.home.main_container.courses.listing.CoursesListScene
import toothpick.config.Module

class CoursesCouchModule(fragment: CoursesListFragment) : Module() {
    init {
        bind(CoursesListScene.View::class.java).toInstance(fragment)
        // singletonInScope keeps a single presenter, and below a single repository, for the
        // scope's lifetime, so every injection point in that scope shares the same object and its
        // state.
        bind(CoursesListScene.Presenter::class.java).to(CoursesListPresenter::class.java)
            .singletonInScope()
        bind(CoursesListScene.Repository::class.java).to(CoursesListRepository::class.java)
            .singletonInScope()
    }
}
