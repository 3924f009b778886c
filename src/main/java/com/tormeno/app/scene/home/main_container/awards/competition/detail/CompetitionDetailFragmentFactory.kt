/*
 * Creates CompetitionDetailFragment instances for a toothpick scope: createInstance builds the
 * fragment with its no-argument constructor and passes it to the member injector, which assigns
 * the presenter. Both annotation flags are false and getTargetScope returns its argument, so the
 * given scope is used unchanged.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.detail

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CompetitionDetailFragment$$Factory` : Factory<CompetitionDetailFragment> {

  private val memberInjector: MemberInjector<CompetitionDetailFragment> =
      `CompetitionDetailFragment$$MemberInjector`()

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun createInstance(scope: Scope): CompetitionDetailFragment {
    val targetScope = getTargetScope(scope)
    val fragment = CompetitionDetailFragment()
    memberInjector.inject(fragment, targetScope)
    return fragment
  }
}
