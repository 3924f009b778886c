/*
 * Assigns the fragment's presenter from the scope; this has to happen before onViewCreated, which
 * calls the lateinit presenter.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.detail

import toothpick.MemberInjector
import toothpick.Scope

class `CompetitionDetailFragment$$MemberInjector` : MemberInjector<CompetitionDetailFragment> {
    override fun inject(target: CompetitionDetailFragment, scope: Scope) {
        target.presenter = scope.getInstance(CompetitionDetailScene.Presenter::class.java)
    }
}
