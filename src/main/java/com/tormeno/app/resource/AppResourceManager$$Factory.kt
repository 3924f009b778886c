/*
 * Builds AppResourceManager instances for Toothpick by taking the Context from the scope passed
 * in, which is used unchanged; both annotation checks report false.
 */
package com.tormeno.app.resource

import android.content.Context
import toothpick.Factory
import toothpick.Scope

class `AppResourceManager$$Factory` : Factory<AppResourceManager> {

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): AppResourceManager {
        val context = getTargetScope(scope).getInstance(Context::class.java)
        return AppResourceManager(context)
    }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

}
