/*
 * Defines the three-part contract for the my-courses screen: the presenter asks the repository to
 * load, the repository fills data, and the presenter then tells the view to reload. The repository
 * asks the view to log out on an expired token, and the presenter asks it to open a selected
 * course. The presenter exposes its repository so the list adapter can read rows from it.
 */
package com.tormeno.app.scene.my_couses

import com.tormeno.app.model.cource.Courses
import com.tormeno.app.scene.my_couses.adapter.MyCoursesItemPresenter
import com.tormeno.app.scene.my_couses.adapter.MyCoursesItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface MyCoursesScene {

    interface View : Presentable<View, Presenter>,
        ProgressPresentable,
        KeyboardPresentable,
        AlertPresentable {
        fun reloadData()
        fun logout()
        fun openCourse(course: Courses)
    }

    interface Presenter : GenericPresenter<View>,
        ItemViewPresenter<MyCoursesItemView>, MyCoursesItemPresenter {
        var repository: Repository
        fun loadData()
    }

    interface Repository : DataProvider<Courses> {
        var hasRecovery: Boolean
        fun cancel()
        fun recoveryJob()
        fun loadData(success: () -> Unit)
    }

}
