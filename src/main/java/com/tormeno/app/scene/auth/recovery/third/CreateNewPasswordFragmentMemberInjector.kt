/*
 * Sets the fragment's presenter to the CreateNewPasswordScene.Presenter instance obtained from the
 * scope given to inject.
 */
package com.tormeno.app.scene.auth.recovery.third

import toothpick.MemberInjector
import toothpick.Scope

// Toothpick resolves this class by name
class `CreateNewPasswordFragment$$MemberInjector` : MemberInjector<CreateNewPasswordFragment> {
    override fun inject(target: CreateNewPasswordFragment, scope: Scope) {
        target.presenter = scope.getInstance(CreateNewPasswordScene.Presenter::class.java)
    }
}
