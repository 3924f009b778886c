/*
 * Sets a MyRewardsFragment's presenter to the MyRewardsScene.Presenter the given scope provides.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards

import toothpick.MemberInjector
import toothpick.Scope

@Suppress("ClassName", "UNCHECKED_CAST")
class `MyRewardsFragment$$MemberInjector` : MemberInjector<MyRewardsFragment> {
    override fun inject(target: MyRewardsFragment, scope: Scope) {
        target.presenter = scope.getInstance(MyRewardsScene.Presenter::class.java)
    }
}
