/*
 * Declares the course list scene's contract in three parts. The View is driven by the presenter,
 * and the Presenter also serves the list's item views. The Repository loads and holds the course
 * data.
 */
package com.tormeno.app.scene.home.main_container.courses.listing

import com.tormeno.app.model.courses.CoursesCouchResponse
import com.tormeno.app.scene.home.main_container.courses.listing.adapter.CoursesCouchItemPresenter
import com.tormeno.app.scene.home.main_container.courses.listing.adapter.CoursesCouchItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface CoursesListScene {
    interface View: Presentable<View, Presenter>, ProgressPresentable,
        KeyboardPresentable, AlertPresentable {

        fun openCourse(course: CoursesCouchResponse)

        fun showData()

        fun logout()

        fun showEmpty()
    }

    interface Presenter : GenericPresenter<View>,
        ItemViewPresenter<CoursesCouchItemView>,
        CoursesCouchItemPresenter {

        /**
         * Declared as var, so implementations expose a settable repository. Row binding and
         * selection read its data list.
         */
        var repository: Repository

        fun loadData()


    }

    interface Repository: DataProvider<CoursesCouchResponse> {

        var hasRecovery: Boolean

        fun cancel()

        fun recoveryJob()

        /**
         * In CoursesListRepository, success runs only after data is filled with a non-empty
         * result. Empty results and token expiry go to the View instead.
         */
        fun loadData(success: () -> Unit)


    }
}
