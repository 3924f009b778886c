/*
 * Declares the contract for the awards tab screen. A View shows progress, keyboard and alerts,
 * refreshes its list, switches fragments by position and hands back its award titles. A Presenter
 * drives that View, serves tab rows to the list and handles selections. A Repository supplies
 * string items to the list, tracks the current item and can load, cancel or recover its job.
 */
package com.tormeno.app.scene.home.main_container.awards.container

import com.tormeno.app.scene.home.main_container.awards.container.adapter.AwardsItemPresenter
import com.tormeno.app.scene.home.main_container.awards.container.adapter.AwardsItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface AwardsScene {

    interface View : Presentable<View, Presenter>, ProgressPresentable,
        KeyboardPresentable, AlertPresentable {
        fun updateList()
        fun logout()
        fun showFragmentByPosition(position: Int)
        fun getAwardsList(): MutableList<String>
    }

    interface Presenter : GenericPresenter<View>,
        ItemViewPresenter<AwardsItemView>, AwardsItemPresenter {
        var repository: Repository

        fun loadAwardsTabs()
    }


    interface Repository : DataProvider<String> {
        var currentItem: Int
        var hasRecovery: Boolean
        fun loadData(success: () -> Unit)
        fun cancel()
        fun recoveryJob()
    }

}
