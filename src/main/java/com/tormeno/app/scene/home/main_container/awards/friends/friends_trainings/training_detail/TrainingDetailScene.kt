/*
 * Contract between the training detail fragment and its presenter: the presenter loads route
 * points by workout id, and the view draws them or logs out.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail

import com.mapbox.mapboxsdk.geometry.LatLng
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface TrainingDetailScene {

    interface Presenter : GenericPresenter<View> {
        fun loadMapPoint(id: String)
    }

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable,
        AlertPresentable {

        fun logout()
        /**
         * Points come in route order; the fragment moves the camera only when there are at least
         * two.
         */
        fun drawMap(location: List<LatLng>)
    }

}
