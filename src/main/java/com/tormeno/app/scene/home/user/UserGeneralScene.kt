package com.tormeno.app.scene.home.user

import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.app.model.workout.MyWorkoutItem
import com.tormeno.app.scene.home.user.adapter.MyWorkoutItemPresenter
import com.tormeno.app.scene.home.user.adapter.MyWorkoutItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

/**
 * Sets out the contract for the user profile screen: the View the presenter drives, a Presenter
 * that also fills workout rows, and the Repository that supplies those rows.
 */
interface UserGeneralScene {

	interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {
		fun setProfile(profile: ProfileResponse?)
		fun updateList()
		/**
		 * Receives the workout item with its user field already set to the cached profile.
		 */
		fun showDetail(workoutItem: MyWorkoutItem)
		/**
		 * The presenter calls this right after it removes the stored account.
		 */
		fun logout()
	}

	interface Presenter : GenericPresenter<View>, ItemViewPresenter<MyWorkoutItemView>,
		MyWorkoutItemPresenter {

		var repository: Repository
		var profile: ProfileResponse?
		var place: Int?

		fun loadData()
		fun logout()
	}

	/**
	 * The presenter indexes data by list position.
	 */
	interface Repository : DataProvider<MyWorkoutItem> {

		var hasRecovery: Boolean

		/**
		 * Loads the workout items, then calls success, which the presenter uses to refresh the
		 * view's list.
		 */
		fun loadData(success: () -> Unit)
		fun recoveryJob()
		fun cancel()
	}
}
