/*
 * Builds MyRewardsFragment for Toothpick. createInstance makes the fragment with its no-argument
 * constructor, then MyRewardsFragment$$MemberInjector fills its injected fields from the scope;
 * getTargetScope returns the scope unchanged.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

@Suppress("ClassName", "UNCHECKED_CAST")
class `MyRewardsFragment$$Factory` : Factory<MyRewardsFragment> {
    private val memberInjector: MemberInjector<MyRewardsFragment>

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): MyRewardsFragment {
        val targetScope = getTargetScope(scope)
        val fragment = MyRewardsFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * One injector is created per factory and reused for every fragment the factory builds.
     */
    init {
        memberInjector = `MyRewardsFragment$$MemberInjector`()
    }
}
