/*
 * Sets the fragment's lateinit presenter from the scope; the fragment factory runs this right
 * after construction, before any lifecycle method reads presenter.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail

import toothpick.MemberInjector
import toothpick.Scope

class `TrainingDetailFragment$$MemberInjector` : MemberInjector<TrainingDetailFragment> {
    override fun inject(target: TrainingDetailFragment, scope: Scope) {
        target.presenter = scope.getInstance(TrainingDetailScene.Presenter::class.java)
    }
}
