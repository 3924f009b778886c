/*
 * Declares the contract of the available-competitions screen. The View renders the list and
 * handles navigation. The Presenter sits between the View and the Repository and also drives the
 * competition item views. The Repository supplies CompetitionResponse items through DataProvider.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.available

import com.tormeno.app.model.reward.CompetitionResponse
import com.tormeno.app.scene.home.main_container.awards.competition.adapter.CompetitionItemPresenter
import com.tormeno.app.scene.home.main_container.awards.competition.adapter.CompetitionItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface AvailableScene {

    interface View :
        Presentable<View, Presenter>,
        ProgressPresentable,
        KeyboardPresentable,
        AlertPresentable {
        fun updateAdapter()
        fun emptyScene()
        fun openDetail(competitionResponse: CompetitionResponse)
        /**
         * AvailableRepository calls this when the API response code signals an expired token.
         */
        fun logout()
    }

    interface Presenter :
        GenericPresenter<View>,
        ItemViewPresenter<CompetitionItemView>,
        CompetitionItemPresenter {
        var repository: Repository
        fun reloadData()
    }

    interface Repository : DataProvider<CompetitionResponse> {
        /**
         * AvailableRepository calls success only after data has been refilled. It is not called on
         * a failed response or when there is no token.
         */
        fun loadData(success: () -> Unit)
        var hasRecovery: Boolean
        fun cancel()
        fun recoveryJob()
    }
}
