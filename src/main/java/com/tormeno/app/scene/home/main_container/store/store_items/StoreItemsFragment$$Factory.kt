/*
 * Toothpick factory that creates a StoreItemsFragment and fills its injected fields from the given
 * scope through the matching member injector. It resolves in the caller's scope and reports no
 * scope or singleton annotation. createInstance builds a new fragment on each call.
 */
package com.tormeno.app.scene.home.main_container.store.store_items

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `StoreItemsFragment$$Factory` : Factory<StoreItemsFragment> {
    private val memberInjector: MemberInjector<StoreItemsFragment> = `StoreItemsFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): StoreItemsFragment {
        val targetScope = getTargetScope(scope)
        val fragment = StoreItemsFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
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
