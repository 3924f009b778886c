/*
 * Toothpick factory that builds AvailableFragment with its no-argument constructor, then fills its
 * injected members from the same scope it was given. It reports no scope annotations, so the scope
 * passed in is used unchanged as the target.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.available

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AvailableFragment$$Factory` : Factory<AvailableFragment> {
  private var memberInjector: MemberInjector<AvailableFragment> = `AvailableFragment$$MemberInjector`()

  override fun getTargetScope(scope: Scope) = scope
  override fun hasScopeAnnotation() = false
  override fun hasProvidesSingletonInScopeAnnotation() = false
  override fun createInstance(scope: Scope): AvailableFragment {
    val targetScope = getTargetScope(scope)
    return AvailableFragment().also {
      memberInjector.inject(it, targetScope)
    }
  }
}
