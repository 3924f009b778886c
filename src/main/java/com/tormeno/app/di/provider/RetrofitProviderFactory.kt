/*
 * Toothpick factory that builds RetrofitProvider with the OkHttpClient fetched from the given
 * scope, so that client must be resolvable there; no scope or singleton annotation is reported.
 */
package com.tormeno.app.di.provider

import okhttp3.OkHttpClient
import toothpick.Factory
import toothpick.Scope

// Toothpick locates this factory by its generated class name.
class `RetrofitProvider$$Factory`: Factory<RetrofitProvider> {
    override fun createInstance(scope: Scope?): RetrofitProvider {
        return RetrofitProvider(getTargetScope(scope!!).getInstance(OkHttpClient::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
