/*
 * Creates TrainingsListFragment for Toothpick. It calls the no-argument constructor, then fills
 * the presenter field through the member injector in the same scope. Both flags return false, so
 * Toothpick applies no scope annotation and no singleton handling to it.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

@Suppress("ClassName")
class `TrainingsListFragment$$Factory`: Factory<TrainingsListFragment> {
    private val memberInjector: MemberInjector<TrainingsListFragment> = `TrainingsListFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): TrainingsListFragment {
        val targetScope = getTargetScope(scope)
        return TrainingsListFragment().also {
            memberInjector.inject(it, targetScope)
        }
    }

    override fun getTargetScope(scope: Scope) = scope

    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false
}
