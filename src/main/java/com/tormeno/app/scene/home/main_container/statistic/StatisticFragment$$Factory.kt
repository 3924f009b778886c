/*
 * Creates StatisticFragment objects for Toothpick: createInstance calls the no-argument
 * constructor, then the member injector fills the injected fields from the scope.
 */
package com.tormeno.app.scene.home.main_container.statistic

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `StatisticFragment$$Factory` : Factory<StatisticFragment> {
    private var memberInjector: MemberInjector<StatisticFragment> = `StatisticFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): StatisticFragment {


        // The scope is used as given, because both annotation checks below return false.
        val targetScope = getTargetScope(scope)

        val instance = StatisticFragment()
        memberInjector.inject(instance, targetScope)
        return instance
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
