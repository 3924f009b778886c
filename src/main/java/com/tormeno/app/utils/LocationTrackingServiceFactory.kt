/*
 * Creates LocationTrackingService instances for Toothpick. Each call builds a new service and
 * fills its injected fields from the given scope through the paired member injector, with no scope
 * annotation and no singleton binding.
 */
package com.tormeno.app.utils

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `LocationTrackingService$$Factory` : Factory<LocationTrackingService> {
    override fun createInstance(scope: Scope): LocationTrackingService {
        (getTargetScope(scope)).let {
            return LocationTrackingService().also { service -> memberInjector.inject(service, it) }
        }
    }

    /**
     * Returns the passed scope unchanged, so dependencies come from whichever scope asks.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    private val memberInjector: MemberInjector<LocationTrackingService> = `LocationTrackingService$$MemberInjector`()

}
