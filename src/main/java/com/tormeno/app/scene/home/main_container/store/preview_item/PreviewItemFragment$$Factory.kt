/*
 * Creates PreviewItemFragment for Toothpick. It calls the no-argument constructor, then has the
 * member injector fill fields from the given scope. getTargetScope returns that scope unchanged,
 * and neither scope flag is set.
 */
package com.tormeno.app.scene.home.main_container.store.preview_item

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PreviewItemFragment$$Factory` : Factory<PreviewItemFragment> {

    private val memberInjector: MemberInjector<PreviewItemFragment> =
        `PreviewItemFragment$$MemberInjector`()

    override fun hasScopeAnnotation(): Boolean = false

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun createInstance(scope: Scope): PreviewItemFragment {
        val targetScope = getTargetScope(scope)

        val instance = PreviewItemFragment()

        memberInjector.inject(instance, targetScope)
        return instance
    }
}
