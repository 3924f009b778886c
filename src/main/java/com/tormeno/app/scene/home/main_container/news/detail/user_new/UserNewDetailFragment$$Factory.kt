/*
 * Builds UserNewDetailFragment instances for a Toothpick scope. createInstance constructs the
 * fragment with its no-argument constructor, then passes it to the member injector together with
 * the scope it was given. Neither scope annotation is reported.
 */
package com.tormeno.app.scene.home.main_container.news.detail.user_new

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `UserNewDetailFragment$$Factory` : Factory<UserNewDetailFragment> {

  private val memberInjector : MemberInjector<UserNewDetailFragment> = `UserNewDetailFragment$$MemberInjector`()

  override fun createInstance(scope: Scope): UserNewDetailFragment {
    val targetScope = getTargetScope(scope)
    val fragment = UserNewDetailFragment()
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
