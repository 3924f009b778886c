/*
 * Fills the fragment's presenter field from the scope; the factory calls this right after it
 * constructs the fragment.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.participate

import toothpick.MemberInjector
import toothpick.Scope

class `CompetitionFragment$$MemberInjector`: MemberInjector<CompetitionFragment> {
    override fun inject(target: CompetitionFragment, scope: Scope) {
        target.presenter = scope.getInstance(CompetitionScene.Presenter::class.java)
    }
}
