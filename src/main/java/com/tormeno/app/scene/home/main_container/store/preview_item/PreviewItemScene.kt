/*
 * Declares the contracts of the course preview screen. The View receives list refreshes, player
 * and payment callbacks and logout. The Presenter binds rows and starts loads and purchases. The
 * Repository holds the video rows and controls the lifetime of its loads. The presenter reaches
 * rows only through its repository property.
 */
package com.tormeno.app.scene.home.main_container.store.preview_item

import com.tormeno.app.model.cource.VideoCourseItem
import com.tormeno.app.scene.home.main_container.store.preview_item.adapter.CourseVideoItemPresenter
import com.tormeno.app.scene.home.main_container.store.preview_item.adapter.CourseVideoItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface PreviewItemScene {
    interface View: Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable,
        AlertPresentable {
        fun updateList()
        fun openVideoPlayer(videoPath: String)
        fun paymentError()
        fun successPay()
        fun logout()
    }

    interface Presenter: GenericPresenter<View>, ItemViewPresenter<CourseVideoItemView>,
        CourseVideoItemPresenter {
        /**
         * present and select read rows by position from this repository's data, so positions must
         * be below its size.
         */
        var repository: Repository
        fun buyCourse(id: String, price: Int?)
        /**
         * Passing isMy as true makes every row show play.
         */
        fun loadVideos(id: String, isMy: Boolean)
    }

    interface Repository: DataProvider<VideoCourseItem> {
        /**
         * Part of the repository contract, but the repository shown only sets it to true.
         */
        var hasRecovery: Boolean
        fun loadData(id: String, success: () -> Unit)
        /**
         * Stops the running load; recoveryJob supplies a fresh job for later ones.
         */
        fun cancel()
        fun recoveryJob()
    }
}
