/*
 * Connects the course list screen to its repository. loadData asks the repository to fetch, and on
 * success tells the view to show the data. List rows then read and open courses by position from
 * repository.data.
 */
package com.tormeno.app.scene.home.main_container.courses.listing

import com.tormeno.app.account.AccountManager
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.courses.listing.adapter.CoursesCouchItemView

import javax.inject.Inject

class CoursesListPresenter @Inject constructor(
    view: CoursesListScene.View,
    private val accountManager: AccountManager,
    override var repository: CoursesListScene.Repository
) : CoroutinesViewPresenter<CoursesListScene.View>(view), CoursesListScene.Presenter {

    override fun loadData(){
        repository.loadData {
            view.showData()
        }
    }

    /**
     * Position indexes repository.data directly, so it must lie within the list that the last
     * successful load filled.
     */
    override fun present(view: CoursesCouchItemView, position: Int) {
        view.setCouchCourse(repository.data[position])
    }

    override fun select(position: Int) {
        view.openCourse(repository.data[position])
    }


}
