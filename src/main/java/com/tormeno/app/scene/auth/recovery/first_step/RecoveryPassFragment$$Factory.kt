/*
 * Builds RecoveryPassFragment for Toothpick: createInstance constructs the fragment, then hands it
 * and the given scope to the member injector, which fills its injected fields.
 */
package com.tormeno.app.scene.auth.recovery.first_step

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `RecoveryPassFragment$$Factory`: Factory<RecoveryPassFragment> {

    private val memberInjector: MemberInjector<RecoveryPassFragment>

    init {
        memberInjector = `RecoveryPassFragment$$MemberInjector`()
    }

    override fun createInstance(scope: Scope): RecoveryPassFragment =
        getTargetScope(scope).run { RecoveryPassFragment().apply { memberInjector.inject(this, this@run) } }

    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * Neither flag is set, so no scope annotation ties the fragment to a particular scope.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
