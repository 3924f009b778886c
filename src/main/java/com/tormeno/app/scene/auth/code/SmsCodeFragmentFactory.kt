/*
 * Creates SmsCodeFragment for Toothpick in the scope it is given and reports no scope or singleton
 * annotation. It fills the new instance's members through SmsCodeFragment$$MemberInjector before
 * returning it, so each createInstance call yields a new, injected fragment.
 */
package com.tormeno.app.scene.auth.code

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Factory used by Toothpick to create [SmsCodeFragment] instances.
 */
class `SmsCodeFragment$$Factory` : Factory<SmsCodeFragment> {
    private val memberInjector: MemberInjector<SmsCodeFragment> = `SmsCodeFragment$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): SmsCodeFragment {
        val targetScope = getTargetScope(scope)
        val fragment = SmsCodeFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }
}
