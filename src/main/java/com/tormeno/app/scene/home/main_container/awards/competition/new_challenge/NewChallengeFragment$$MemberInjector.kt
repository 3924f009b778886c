/*
 * Sets the fragment's presenter field to the NewChallengeScene.Presenter instance the given scope
 * returns.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge

import toothpick.MemberInjector
import toothpick.Scope

class `NewChallengeFragment$$MemberInjector` : MemberInjector<NewChallengeFragment> {
    override fun inject(target: NewChallengeFragment, scope: Scope) {
        target.presenter =
            scope.getInstance(NewChallengeScene.Presenter::class.java)
    }
}
