/*
 * Toothpick factory that makes a TrainingDetailFragment with its no-argument constructor, then
 * fills its injected members through the member injector, using the given scope unchanged.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `TrainingDetailFragment$$Factory` : Factory<TrainingDetailFragment> {
   private val memberInjector : MemberInjector<TrainingDetailFragment> = `TrainingDetailFragment$$MemberInjector`()

   override fun createInstance(scope: Scope): TrainingDetailFragment {
       val targetScope = getTargetScope(scope)
       val fragment = TrainingDetailFragment()
       memberInjector.inject(fragment, targetScope)
       return fragment
   }

   /**
    * With neither annotation, nothing is cached, so each createInstance call returns a new
    * fragment.
    */
   override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

   override fun hasScopeAnnotation(): Boolean = false

   override fun getTargetScope(scope: Scope): Scope = scope
}
