/*
 * Fills RewardsDetailActivity.presenter by asking the given Toothpick scope for a
 * RewardsDetailScene.Presenter; the factory calls it right after constructing the activity.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail

import toothpick.MemberInjector
import toothpick.Scope

class `RewardsDetailActivity$$MemberInjector`: MemberInjector<RewardsDetailActivity> {

    override fun inject(target: RewardsDetailActivity, scope: Scope) {
        target.presenter = scope.getInstance(RewardsDetailScene.Presenter::class.java)
    }

}
