/*
 * Defines the friends screen's contract in three roles: the View shows the list, the empty state
 * and the dialogs, and the Presenter loads and sorts data and handles accept, cancel and decline
 * actions. The Repository holds the lists and is reached through the Presenter's mutable
 * repository property. The Presenter also serves as the item presenter for FriendsItemView rows.
 */
package com.tormeno.app.scene.home.main_container.awards.friends

import com.tormeno.app.model.friends.FriendsResponse
import com.tormeno.app.scene.home.main_container.awards.friends.adapter.FriendsItemPresenter
import com.tormeno.app.scene.home.main_container.awards.friends.adapter.FriendsItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface FriendsScene {

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable,
        AlertPresentable {

        fun updateList()
        fun logout()
        fun showEmpty()
        fun openFriends(name: String, id: String)
        fun openRequestDialog(name: String, id: String)
        fun openMyRequestDialog(name: String, id: String)

    }

    interface Presenter : GenericPresenter<View>, ItemViewPresenter<FriendsItemView>,
        FriendsItemPresenter {

        var repository: Repository
        fun loadData()
        fun sortByCaloriesLow()
        fun sortByCaloriesHigh()
        fun sortBySptsLow()
        fun sortBySptsHigh()
        fun sortByStepsLow()
        fun sortByStepsHigh()
        fun sortByName()
        /**
         * Each action takes an id string and a no-argument callback, the same callback shape as
         * Repository.loadData.
         */
        fun acceptFriends(id: String, function: () -> Unit)
        fun cancelFriends(id: String, function: () -> Unit)
        fun declineFriends(id: String, function: () -> Unit)


    }

    /**
     * In FriendsRepository, loadData refills the three section lists together with the flat data
     * list, and they share its objects. After cancel, recoveryJob must be called before the next
     * loadData, or that load is cancelled as soon as it is launched.
     */
    interface Repository : DataProvider<FriendsResponse> {
        var hasRecovery: Boolean
        val myRequest: MutableList<FriendsResponse>
        val myFriends: MutableList<FriendsResponse>
        val request: MutableList<FriendsResponse>
        fun loadData(success: () -> Unit)
        fun cancel()
        fun recoveryJob()


    }
}
