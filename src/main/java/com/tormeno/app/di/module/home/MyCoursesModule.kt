/*
 * Connects the my-courses scene's View, Presenter and Repository to a Toothpick scope. The View is
 * the given fragment; the other two are single scope-wide objects of the concrete classes.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.my_couses.MyCoursesFragment
import com.tormeno.app.scene.my_couses.MyCoursesPresenter
import com.tormeno.app.scene.my_couses.MyCoursesRepository
import com.tormeno.app.scene.my_couses.MyCoursesScene
import toothpick.config.Module

class MyCoursesModule(fragment: MyCoursesFragment) : Module() {
    init {
        bind(MyCoursesScene.View::class.java).toInstance(fragment)
        bind(MyCoursesScene.Presenter::class.java).to(MyCoursesPresenter::class.java)
            .singletonInScope()
        bind(MyCoursesScene.Repository::class.java).to(MyCoursesRepository::class.java)
            .singletonInScope()
    }
}
