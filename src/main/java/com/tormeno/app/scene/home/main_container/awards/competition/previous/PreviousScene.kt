/*
 * Declares the contract for the previous-competitions screen. The view can show progress, alerts
 * and keyboard handling, an empty state and a competition's detail, and can log out. The presenter
 * holds a replaceable repository and also binds each competition list item. The repository
 * supplies CompetitionResponse items as a data provider and runs cancellable loads.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.previous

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

interface PreviousScene {

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable,
            AlertPresentable {
        fun emptyScene()

        fun updateAdapter()

        fun logout()

        fun openDetail(competitionResponse: CompetitionResponse)
    }

    interface Presenter : GenericPresenter<View>, ItemViewPresenter<CompetitionItemView>, CompetitionItemPresenter {
        var repository: PreviousScene.Repository

        fun reloadData()
    }

    interface Repository : DataProvider<CompetitionResponse> {
        fun cancel()

        var hasRecovery: Boolean

        /**
         * In PreviousRepository, success runs only after data has been refilled, and not when the
         * token is missing or the request fails.
         */
        fun loadData(success: () -> Unit)

        /**
         * Replaces the cancelled job so that later loads can start again.
         */
        fun recoveryJob()
    }
}
