package com.tormeno.app.scene.home.main_container.home

import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

/**
 * Contract between the home screen view and its presenter.
 */
interface HomeScene {
    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {
        fun logout()
        fun setProfile(profile: ProfileResponse)
        fun showWorkout(millis: Long, coordinates: String)
        fun stopWorkout()
        fun showResultToken(token: String)
        /**
         * The step count arrives through the callback, not as a return value, so it may come
         * later.
         */
        fun getStepCount(startAt: Long, endAt: Long, callback: (Int) -> Unit)
    }

    interface Presenter: GenericPresenter<View> {
        fun startWorkout()
        fun stopWorkout(steps: Int)
        fun uploadPhotos(fileDir: String, list: MutableList<String>)
        /**
         * startAt is writable from outside the presenter; the other two values are read-only.
         */
        var startAt: Long
        val weight: Int
        val lastTime: Long
    }
}
