/*
 * Defines the contract between the profile screen and its presenter. The view shows profile data,
 * handles logout, and can show progress, keyboard and alerts. The presenter holds the profile and
 * performs the load, photo upload, update and logout actions.
 */
package com.tormeno.app.scene.home.profile

import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface ProfileScene {
    interface View : Presentable<View, Presenter>,
            ProgressPresentable,
            KeyboardPresentable,
            AlertPresentable {
        /**
         * The profile may be null.
         */
        fun setProfile(profile: ProfileResponse?)
        fun logout()
    }

    interface Presenter : GenericPresenter<View> {
        var profile: ProfileResponse?
        fun logout()
        /**
         * success receives the uploaded photo's value, and error is the failure callback.
         */
        fun uploadPhoto(filePath: String, success: (photo:String) -> Unit, error: () -> Unit)
        fun updateProfile(name: String, weight: String, height: String, gender: String)
    }
}
