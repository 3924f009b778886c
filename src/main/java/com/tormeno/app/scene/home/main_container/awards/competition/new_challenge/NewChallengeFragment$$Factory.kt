/*
 * Builds a NewChallengeFragment for Toothpick: createInstance calls the no-argument constructor,
 * then has the member injector fill the fragment's @Inject fields from the scope it was given.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `NewChallengeFragment$$Factory` : Factory<NewChallengeFragment> {

    private val memberInjector: MemberInjector<NewChallengeFragment> =
        `NewChallengeFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): NewChallengeFragment {
        val targetScope = getTargetScope(scope)
        val newChallengeFragment = NewChallengeFragment()
        memberInjector.inject(newChallengeFragment, targetScope)
        return newChallengeFragment
    }

    /**
     * With no scope annotation, injection uses the caller's scope as it is.
     */
    override fun getTargetScope(scope: Scope): Scope  = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

}
