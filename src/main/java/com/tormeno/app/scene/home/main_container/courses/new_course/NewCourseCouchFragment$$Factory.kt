/*
 * Builds a NewCourseCouchFragment with its no-argument constructor, then has the member injector
 * fill its fields from the scope passed in. Both scope annotation checks return false and
 * getTargetScope returns that same scope, so no other scope is chosen.
 */
package com.tormeno.app.scene.home.main_container.courses.new_course

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `NewCourseCouchFragment$$Factory` : Factory<NewCourseCouchFragment> {

  private var memberInjector: MemberInjector<NewCourseCouchFragment>

  init {
    // One injector is created per factory and reused for every instance the factory builds.
    memberInjector = `NewCourseCouchFragment$$MemberInjector`()
  }

  override fun createInstance(scope: Scope): NewCourseCouchFragment {
    val targetScope = getTargetScope(scope)
    val fragment = NewCourseCouchFragment()
    memberInjector.inject(fragment, targetScope)
    return fragment
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }
}
