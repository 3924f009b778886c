/*
 * Fills StatisticFragment's presenter field by asking the given Toothpick scope for a
 * StatisticScene.Presenter.
 */
package com.tormeno.app.scene.home.main_container.statistic

import toothpick.MemberInjector
import toothpick.Scope

class `StatisticFragment$$MemberInjector` : MemberInjector<StatisticFragment> {

    override fun inject(target: StatisticFragment, scope: Scope) {
        target.presenter = scope.getInstance(StatisticScene.Presenter::class.java)
    }
}
