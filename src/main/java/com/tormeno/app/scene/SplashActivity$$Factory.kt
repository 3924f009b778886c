/*
 * Creates SplashActivity objects for Toothpick by calling the no-argument constructor and then
 * filling the injected fields through the member injector, using the scope passed in unchanged;
 * neither annotation check is set.
 */
package com.tormeno.app.scene

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SplashActivity$$Factory` : Factory<SplashActivity> {

    private val memberInjector: MemberInjector<SplashActivity> = `SplashActivity$$MemberInjector`()

    override fun getTargetScope(scope: Scope) = scope

    override fun createInstance(scope: Scope): SplashActivity {
        val targetScope = getTargetScope(scope)
        val target = SplashActivity()
        memberInjector.inject(target, targetScope)
        return target
    }

    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false

}
