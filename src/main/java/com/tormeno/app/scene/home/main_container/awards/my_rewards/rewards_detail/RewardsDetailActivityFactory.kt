/*
 * Toothpick factory for RewardsDetailActivity: createInstance constructs the activity and runs the
 * member injector against the scope it was given, since getTargetScope returns its argument and no
 * scope or singleton annotation ties the instance to a particular scope.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `RewardsDetailActivity$$Factory`: Factory<RewardsDetailActivity> {

    private var memberInjector: MemberInjector<RewardsDetailActivity> = `RewardsDetailActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): RewardsDetailActivity = getTargetScope(scope).let { targetScope ->
        RewardsDetailActivity().also { memberInjector.inject(it, targetScope) }
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

}
