/*
 * Toothpick factory that builds a CompetitionFragment with its no-argument default, so withCreate
 * is always true here. It then injects the presenter from the same scope it was given. Both flags
 * are false, so every call creates a new fragment rather than reusing a scoped or singleton one.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.participate

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CompetitionFragment$$Factory`: Factory<CompetitionFragment> {
    private val memberInjector: MemberInjector<CompetitionFragment> =
        `CompetitionFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): CompetitionFragment {
        val targetScope = getTargetScope(scope)
        val instance = CompetitionFragment()
        memberInjector.inject(instance, targetScope)
        return instance
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
