/*
 * Declares the contract of the members screen for a new challenge. The presenter holds a
 * repository and passes single members to it. The repository supplies
 * NewContestParticipantResponse items as a DataProvider and tells the view to refresh or log out.
 * The view shows progress, keyboard and alerts.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members

import com.tormeno.app.model.reward.members.NewContestParticipantResponse
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.adapter.MembersItemPresenter
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.adapter.MembersItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface MembersScene {

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {

        fun updateView()

        fun removeMember(member : NewContestParticipantResponse)

        fun logout()
    }

    /**
     * cancel and recoveryJob form a pair: stop running work, then prepare a new job for later
     * calls.
     */
    interface Repository : DataProvider<NewContestParticipantResponse> {

        fun loadData(success : () -> Unit)

        var hasRecovery: Boolean

        fun updateData()

        fun cancel()

        fun recoveryJob()
    }

    interface Presenter : GenericPresenter<View>, ItemViewPresenter<MembersItemView>, MembersItemPresenter {

        var repository: Repository

        /**
         * Takes a single member, matching the companion's updateData in MembersRepository, which
         * adds it only when absent.
         */
        fun updateData(member : NewContestParticipantResponse)

        fun updateRepository()
    }
}
