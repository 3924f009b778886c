/*
 * Toothpick factory that builds an AccountManager from the Context found in the requesting scope,
 * with no scope annotation and no singleton flag.
 */
package com.tormeno.app.account

import android.content.Context
import toothpick.Factory
import toothpick.Scope

class `AccountManager$$Factory` : Factory<AccountManager> {

    override fun createInstance(scope: Scope): AccountManager =
        AccountManager(getTargetScope(scope).getInstance(Context::class.java))

    override fun hasScopeAnnotation(): Boolean = false

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
