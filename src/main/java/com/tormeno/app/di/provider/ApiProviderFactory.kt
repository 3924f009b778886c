/*
 * Toothpick factory that builds ApiProvider with the Retrofit fetched from the given scope, and
 * reports no scope or singleton annotation for it.
 */
package com.tormeno.app.di.provider

import retrofit2.Retrofit
import toothpick.Factory
import toothpick.Scope

// Toothpick locates this factory by its generated class name.
class `ApiProvider$$Factory`: Factory<ApiProvider> {
    override fun createInstance(scope: Scope?): ApiProvider {
        // A null scope fails at the non-null assertion before any lookup.
        return ApiProvider(getTargetScope(scope!!).getInstance(Retrofit::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
