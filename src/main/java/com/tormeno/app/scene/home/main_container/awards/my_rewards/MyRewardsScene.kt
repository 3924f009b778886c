/*
 * Declares the contract for the rewards-list screen. The view shows progress, alerts and the list,
 * and can open a reward's detail or log out. The presenter drives loading and binds list items.
 * The repository loads RewardsResponse items and supplies them.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards

import com.tormeno.app.model.reward.rewards.RewardsResponse
import com.tormeno.app.scene.home.main_container.awards.my_rewards.adapter.MyRewardsItemPresenter
import com.tormeno.app.scene.home.main_container.awards.my_rewards.adapter.MyRewardsItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface MyRewardsScene {
    interface View : Presentable<View, Presenter>,
        ProgressPresentable, KeyboardPresentable, AlertPresentable {
        fun logout()
        fun updateList()
        fun showDetail(detail: RewardsResponse)
    }

    interface Presenter : GenericPresenter<View>, ItemViewPresenter<MyRewardsItemView>, MyRewardsItemPresenter {
        var repository: Repository
        fun loadData()
    }

    /**
     * loadData reports completion only through its success callback, so this interface gives
     * callers no separate failure callback.
     */
    interface Repository: DataProvider<RewardsResponse> {
        var hasRecovery: Boolean
        fun loadData(success: () -> Unit)
        fun recoveryJob()
        fun cancel()
    }
}
