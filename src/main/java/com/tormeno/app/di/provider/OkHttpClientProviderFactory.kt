/*
 * Toothpick factory that calls the no-argument OkHttpClientProvider constructor, leaving the scope
 * unused, and reports no scope or singleton annotation.
 */
package com.tormeno.app.di.provider

import toothpick.Factory
import toothpick.Scope

// Toothpick locates this factory by its generated class name.
class `OkHttpClientProvider$$Factory`: Factory<OkHttpClientProvider> {
    override fun createInstance(scope: Scope?): OkHttpClientProvider {
        return OkHttpClientProvider()
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
