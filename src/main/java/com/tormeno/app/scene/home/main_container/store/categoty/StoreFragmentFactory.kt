/*
 * Toothpick factory that creates StoreFragment with its no-argument constructor and then fills its
 * fields through the member injector. There is no scope annotation, so the scope passed in is used
 * as it is. There is no singleton, so each call returns a new fragment.
 */
package com.tormeno.app.scene.home.main_container.store.categoty

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `StoreFragment$$Factory` : Factory<StoreFragment> {

    private val memberInjector: MemberInjector<StoreFragment> = `StoreFragment$$MemberInjector`()

    override fun hasScopeAnnotation() = false

    override fun getTargetScope(scope: Scope) = scope

    override fun hasProvidesSingletonInScopeAnnotation() = false


    override fun createInstance(scope: Scope): StoreFragment {
        val targetScope = getTargetScope(scope)
        val fragment = StoreFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }
}
