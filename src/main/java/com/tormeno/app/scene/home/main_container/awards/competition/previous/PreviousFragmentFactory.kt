/*
 * Toothpick factory for PreviousFragment: createInstance calls the no-argument constructor, then
 * lets the member injector fill the presenter field from the scope. Both annotation checks return
 * false, and getTargetScope simply uses the scope that was passed in.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.previous

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

@SuppressWarnings("checkstyle:all")
@Suppress("unchecked", "DEPRECATION")
class `PreviousFragment$$Factory` : Factory<PreviousFragment> {
  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
  
  /**
   * One injector is created with the factory and reused for every fragment it builds.
   */
  private val memberInjector : MemberInjector<PreviousFragment> = `PreviousFragment$$MemberInjector`()

  override fun createInstance(scope: Scope): PreviousFragment {
    val targetScope = getTargetScope(scope)
    val previousFragment = PreviousFragment()
    memberInjector.inject(previousFragment, targetScope)
    return previousFragment
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }
}
