/*
 * Sets the fragment's presenter by resolving TrainingsListScene.Presenter from the given scope.
 * The fragment factory calls this right after construction.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list

import toothpick.MemberInjector
import toothpick.Scope

@Suppress("ClassName")
class `TrainingsListFragment$$MemberInjector`: MemberInjector<TrainingsListFragment> {
    override fun inject(target: TrainingsListFragment, scope: Scope) {
        target.presenter = scope.getInstance(TrainingsListScene.Presenter::class.java)
    }
}
