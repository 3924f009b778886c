/*
 * Binds course rows for the list and turns a selection into opening that course, reading every
 * item from the shared repository.data by position.
 */
package com.tormeno.app.scene.my_couses

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.my_couses.adapter.MyCoursesItemView
import javax.inject.Inject

class MyCoursesPresenter @Inject constructor(
    override var view: MyCoursesScene.View,
    private val accountManager: AccountManager,
    private val executor: Executor,
    private val api: SportCointApi,
    override var repository: MyCoursesScene.Repository
) : CoroutinesViewPresenter<MyCoursesScene.View>(view), MyCoursesScene.Presenter {

    override fun loadData() {
        repository.loadData {
            view.reloadData()
        }
    }

    override fun present(view: MyCoursesItemView, position: Int) {
        with(view) {
            // Missing fields fall back to empty text or zero, so a row never shows null. The
            // position must lie inside repository.data. For example, a cover of img/a.jpg becomes
            // the host followed by /img/a.jpg.
            setTitle(repository.data[position].name ?: "")
            // Collapse the extra slashes between host and file path
            setBanner(
                repository.data[position].cover?.normal?.let {
                    ("https://stage.api.example///" + it).replace("///", "/")
                } ?: ""
            )
            // This uses integer division by 60. A duration of 150 with category Yoga shows as "2
            // min • Yoga", and a null duration shows "0 min".
            setTimeAndType("${(repository.data[position].videosDuration ?: 0) / 60} min • ${repository.data[position].categoryName ?: ""}")
        }
    }

    override fun select(position: Int) {
        // Sets isMy = true on the shared item in repository.data, so the flag stays on that object
        // after the course opens.
        view.openCourse(repository.data[position].apply { isMy = true })
    }
}
