/*
 * Contract between the course creation screen and its presenter, covering progress, keyboard and
 * alert handling plus navigation.
 */
package com.tormeno.app.scene.home.main_container.courses.new_course

import com.tormeno.app.model.courses.Category
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface NewCourseCouchScene {
    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {
        fun logout()
        fun backToList()
    }

    interface Presenter : GenericPresenter<View> {
        fun loadCategory(success: (List<Category>) -> Unit)
        /**
         * Passing a null path keeps the request free of a picture. The cost is in whole units, and
         * the presenter multiplies it by 1000.
         */
        fun editCourse(id: String, name: String, descr: String, costOfCourse: Int, category: String, filePath: String?)
        /**
         * Creation always needs a picture path.
         */
        fun createNewCourse(name: String, descr: String, costOfCourse: Int, category: String, filePath: String)
    }
}
