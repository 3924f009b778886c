/*
 * Sets a MaskFragment's presenter to the MaskScene.Presenter found in the given scope.
 */
package com.tormeno.app.scene.mask

import toothpick.MemberInjector
import toothpick.Scope

class `MaskFragment$$MemberInjector` : MemberInjector<MaskFragment> {
    override fun inject(target: MaskFragment, scope: Scope) {
        target.presenter = scope.getInstance(MaskScene.Presenter::class.java)
    }
}
