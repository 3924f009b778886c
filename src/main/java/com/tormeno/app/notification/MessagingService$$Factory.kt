/*
 * Toothpick factory for MessagingService: createInstance builds it with the no-argument
 * constructor and then lets the member injector fill its injected members. The factory declares no
 * scope annotations, so each call yields a new instance.
 */
package com.tormeno.app.notification

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `MessagingService$$Factory` : Factory<MessagingService> {
    private val memberInjector: MemberInjector<MessagingService> = `MessagingService$$MemberInjector`()

    override fun createInstance(scope: Scope): MessagingService {
        val targetScope = getTargetScope(scope)
        return MessagingService().also { memberInjector.inject(it, targetScope) }
    }

    /**
     * Members are resolved from the very scope passed in, not from a parent scope.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
