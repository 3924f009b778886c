/*
 * Declares the contract of the course playlist screen. The view receives callbacks for list
 * refreshes, selection, empty state, removal and logout. The presenter handles load and delete
 * requests and binds adapter rows. The repository owns the VideoCourseItem list, which is read
 * through DataProvider.
 */
package com.tormeno.app.scene.home.main_container.courses.playlist

import com.tormeno.app.model.cource.VideoCourseItem
import com.tormeno.app.scene.home.main_container.courses.playlist.adapter.CoursePlaylistItemPresenter
import com.tormeno.app.scene.home.main_container.courses.playlist.adapter.CoursePlaylistItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface CoursePlaylistScene {

    interface View : Presentable<View, Presenter>,
        ProgressPresentable,
        KeyboardPresentable,
        AlertPresentable {
        fun updateList()
        fun itemSelected(id: String, name: String?)
        fun showEmptyList()
        fun removedVideo()
        fun logout()
    }

    interface Presenter : GenericPresenter<View>,
        ItemViewPresenter<CoursePlaylistItemView>,
        CoursePlaylistItemPresenter {

        var repository: Repository
        fun loadVideos(id : String)
        fun removeCourse(id: String?)
        fun removeCourseVideo(id: String?, videoId: String)
    }

    interface Repository : DataProvider<VideoCourseItem> {
        var hasRecovery: Boolean
        /**
         * In CoursePlaylistRepository, success runs only when a load returns a non-empty list. An
         * empty result calls View.showEmptyList instead, and a failed one calls neither.
         */
        fun loadData(id: String, success: () -> Unit)
        /**
         * Stops the running load; recoveryJob swaps in a fresh job after it.
         */
        fun cancel()
        fun recoveryJob()

    }
}
