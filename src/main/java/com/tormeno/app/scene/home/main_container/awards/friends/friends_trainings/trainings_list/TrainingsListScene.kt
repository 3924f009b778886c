/*
 * Defines the contract shared by the fragment, presenter and repository. View holds the callbacks
 * the other two call. Presenter adds repository access, loading, and formatting of rows for the
 * adapter. Repository is the DataProvider whose workout list the adapter reads and loadData fills.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list

import com.tormeno.app.model.friends.WorkoutResponse
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.adapter.TrainingsListItemPresenter
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.adapter.TrainingsListItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface TrainingsListScene {

    interface View: Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {
        fun logout()
        /**
         * Called after the repository list has changed, so the adapter can redraw.
         */
        fun updateList()
        fun openTraining(workout: WorkoutResponse)
    }

    interface Presenter: GenericPresenter<View>, ItemViewPresenter<TrainingsListItemView>, TrainingsListItemPresenter {

        fun getRepository(): Repository

        fun setRepository(repository: Repository)

        fun loadData(id: String)

    }

    interface Repository: DataProvider<WorkoutResponse> {

        fun getHasRecovery(): Boolean
        fun setHasRecovery(hasRecovery: Boolean)
        /**
         * success runs only when the response code counts as a success, after data has been
         * replaced.
         */
        fun loadData(id: String, success: () -> Unit)
        /**
         * Once cancel has run, recoveryJob must be called before further loads can run.
         */
        fun cancel()
        fun recoveryJob()

    }

}
