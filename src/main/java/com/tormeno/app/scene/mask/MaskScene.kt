package com.tormeno.app.scene.mask

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface MaskScene {
    interface View :
        Presentable<MaskScene.View, MaskScene.Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {

        /**
         * Receives a full address built from the path the server returned.
         */
        fun showPhoto(path: String)

        fun logout()

        fun failMask()

        /**
         * Called after the photo upload succeeds and before the mask is polled.
         */
        fun startProcessing()
    }

    interface Presenter :
        GenericPresenter<MaskScene.View> {
        fun uploadPhoto(filePath: String, gender: String, success: (id: String) -> Unit, error: () -> Unit)
        /**
         * Mutates list in place, removing each path once its upload succeeds.
         */
        fun uploadPhotos(fileDir:String, list: MutableList<String>)
        fun getLastTime(): Long
    }
}
