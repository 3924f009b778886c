/*
 * Defines the contract for the add-video screen. The view adds progress, keyboard and alert
 * capabilities, plus logout and a return to the list, and the presenter takes a course id,
 * metadata and a file path.
 */
package com.tormeno.app.scene.home.main_container.courses.add_new_video

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface AddNewVideoScene {

    interface View: Presentable<AddNewVideoScene.View, AddNewVideoScene.Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {
        fun logout()
        fun backToList()
    }

    interface Presenter:GenericPresenter<AddNewVideoScene.View> {
        /**
         * The presenter builds a File from path, so it should name a readable local file.
         */
        fun addVideo(id: String, name: String, descr: String, duration: Int, path: String)
    }
}
