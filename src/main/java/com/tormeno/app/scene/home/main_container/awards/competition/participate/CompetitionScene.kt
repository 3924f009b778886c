/*
 * Declares the contracts for the competition screen. The presenter owns a repository and reloads
 * data through it. The repository fetches and caches CompetitionResponse items and reports them
 * back through a callback. The view shows progress, alerts, the list or an empty state, opens item
 * details and handles logout.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.participate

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

interface CompetitionScene {

    interface Presenter : GenericPresenter<View>,
            ItemViewPresenter<CompetitionItemView>,
            CompetitionItemPresenter {

        /**
         * Held as a settable property so the presenter can be given its repository after
         * construction.
         */
        var repository: Repository

        fun reloadData()
    }

    interface View : Presentable<View, Presenter>,
            ProgressPresentable,
            KeyboardPresentable,
            AlertPresentable {

        fun updateAdapter(data: List<CompetitionResponse>)

        fun emptyScene()

        fun openDetail(item: CompetitionResponse)

        fun logout()
    }

    interface Repository : DataProvider<CompetitionResponse> {

        var hasRecovery: Boolean

        fun cancel()

        /**
         * Meant to follow cancel, so later loadData calls have a live job to run under.
         */
        fun recoveryJob()

        /**
         * The callback receives the repository's cached list, not a copy made for that call.
         */
        fun loadData(success: (List<CompetitionResponse>) -> Unit)
    }

}
