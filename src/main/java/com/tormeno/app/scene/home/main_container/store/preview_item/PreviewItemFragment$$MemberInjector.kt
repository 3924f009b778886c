/*
 * Fills the @Inject presenter of PreviewItemFragment by asking the given Toothpick scope for a
 * PreviewItemScene.Presenter.
 */
package com.tormeno.app.scene.home.main_container.store.preview_item

import toothpick.MemberInjector
import toothpick.Scope

class `PreviewItemFragment$$MemberInjector` : MemberInjector<PreviewItemFragment> {
    override fun inject(target: PreviewItemFragment, scope: Scope) {
        target.presenter = scope.getInstance(PreviewItemScene.Presenter::class.java)
    }
}
