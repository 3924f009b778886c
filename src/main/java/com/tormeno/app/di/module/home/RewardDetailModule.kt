/*
 * This module is built from an activity rather than a fragment. RewardsDetailActivity serves as
 * the View, and one RewardsDetailPresenter is kept per scope.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail.RewardsDetailActivity
import com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail.RewardsDetailPresenter
import com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail.RewardsDetailScene
import toothpick.config.Module

class RewardDetailModule(activity: RewardsDetailActivity) : Module() {
    init {
        bind(RewardsDetailScene.View::class.java).toInstance(activity)
        bind(RewardsDetailScene.Presenter::class.java).to(RewardsDetailPresenter::class.java)
            .singletonInScope()
    }
}
