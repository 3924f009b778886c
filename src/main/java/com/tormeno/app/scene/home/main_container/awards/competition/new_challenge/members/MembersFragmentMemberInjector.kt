/*
 * Fills MembersFragment.presenter with whatever the given scope binds to MembersScene.Presenter;
 * that binding has to be installed before inject runs.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members

import toothpick.MemberInjector
import toothpick.Scope

class `MembersFragment$$MemberInjector` : MemberInjector<MembersFragment> {

    override fun inject(target: MembersFragment, scope: Scope) {
        //region Injects
        target.presenter = scope.getInstance(MembersScene.Presenter::class.java)
        //endregion
    }
}
