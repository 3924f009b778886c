/*
 * Defines the contract between the new-challenge screen and its presenter. The view adds progress,
 * keyboard and alert handling, plus outcome callbacks for success, lack of funds and logout. The
 * presenter offers challenge creation and profile loading.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge

import com.tormeno.app.model.reward.members.NewContestParticipantResponse
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface NewChallengeScene {

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable{
        fun logout()
        fun successJoin()
        fun noMoneyForJoin()
    }

    interface Presenter : GenericPresenter<View> {
        /**
         * goal, goalInSteps, cost and winnersQuantity must hold integers. startDate and endDate
         * must match "dd.MM.yyyy HH:mm".
         */
        fun createNewChallenge(
            filePath: String?,
            title: String,
            goal: String,
            goalInSteps: String?,
            cost: String,
            startDate: String,
            endDate: String,
            type: String,
            winnersQuantity: String,
            members: List<NewContestParticipantResponse>)
        /**
         * The list passed to callback holds one participant, built from the current user's
         * profile.
         */
        fun loadProfile(callback: (list : ArrayList<NewContestParticipantResponse>) -> Unit)
    }

}
