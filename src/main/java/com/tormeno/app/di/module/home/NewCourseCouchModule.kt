/*
 * Makes the new-course scene injectable. Requests for its View get the given fragment, and
 * requests for its Presenter get a single scope-owned NewCourseCouchPresenter created on first
 * use.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.courses.new_course.NewCourseCouchFragment
import com.tormeno.app.scene.home.main_container.courses.new_course.NewCourseCouchPresenter
import com.tormeno.app.scene.home.main_container.courses.new_course.NewCourseCouchScene
import toothpick.config.Module

class NewCourseCouchModule(fragment: NewCourseCouchFragment) : Module() {
    init {
        bind(NewCourseCouchScene.View::class.java).toInstance(fragment)
        bind(NewCourseCouchScene.Presenter::class.java).to(NewCourseCouchPresenter::class.java)
            .singletonInScope()
    }
}
