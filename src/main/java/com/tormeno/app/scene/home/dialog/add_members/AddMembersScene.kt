/*
 * Declares the view, presenter and repository contracts for a screen that searches contest
 * participants by a text value and sends friend requests by id. The view shows progress, keyboard
 * and alerts and receives found members through addUser; the presenter also serves as the item
 * presenter for the member list rows. The repository keeps search results as a DataProvider and
 * owns the cancel and recovery of its work.
 */
package com.tormeno.app.scene.home.dialog.add_members

import com.tormeno.app.model.reward.members.NewContestParticipantResponse
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.adapter.AddMembersItemPresenter
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.adapter.AddMembersItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface AddMembersScene {

    interface View : Presentable<View, Presenter>, ProgressPresentable,
        KeyboardPresentable, AlertPresentable {

        fun addUser(member: NewContestParticipantResponse)
        fun updateView()
        fun requestBeSend()
        fun logout()
    }

    interface Presenter : GenericPresenter<View>, ItemViewPresenter<AddMembersItemView>,
        AddMembersItemPresenter {

        var repository: Repository
        fun findMembers(value: String)
        fun addFriends(id: String?)

    }

    interface Repository : DataProvider<NewContestParticipantResponse> {

        /**
         * Declared as var, so implementations must let callers write this flag as well as read it.
         */
        var hasRecovery: Boolean

        fun cancel()
        /**
         * The success callback has no arguments, so the loaded members must be read back through
         * the DataProvider members, not from the callback.
         */
        fun loadData(value: String, success: () -> Unit)
        fun recoveryJob()
        fun friendsRequest(id: String?)
    }
}
