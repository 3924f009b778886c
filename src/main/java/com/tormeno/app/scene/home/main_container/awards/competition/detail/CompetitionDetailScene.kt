/*
 * Defines the contract between the competition detail screen and its presenter. The presenter
 * takes competition ids and starts requests, and the view receives the outcomes through its
 * callbacks.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.detail

import com.tormeno.app.model.participants.ParticipantsItem
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable
import kotlinx.coroutines.Job

interface CompetitionDetailScene {

    interface View :
        Presentable<View, Presenter>,
        ProgressPresentable,
        KeyboardPresentable,
        AlertPresentable {

        fun successJoin()
        fun noMoneyForJoin()
        fun successReceiveParticipant(listParticipants: List<ParticipantsItem>)
        fun logout()
    }

    interface Presenter : GenericPresenter<View> {
        fun cancelChallenge(competitionId: String)
        fun joinToChallenge(competitionId: String)
        fun leaveFromChallenge(competitionId: String)
        /**
         * Unlike the other actions, this returns the launched Job, so the caller can keep or
         * cancel the participant request.
         */
        fun getParticipants(id: String) : Job
    }
}
