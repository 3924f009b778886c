/*
 * Presenter for the previous-competitions list: it owns the repository the fragment's adapter
 * reads. It starts a load when created and whenever reloadData is called, then reports the outcome
 * to the view. present fills one row from the entry at that position, putting empty strings and
 * zeros in place of missing fields. select hands the entry to the view to open its detail.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.previous

import com.tormeno.app.account.AccountManager
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.awards.competition.adapter.CompetitionItemView
import javax.inject.Inject

class PreviousPresenter @Inject constructor(
    view: PreviousScene.View,
    private val accountManager: AccountManager,
    override var repository: PreviousScene.Repository
) : CoroutinesViewPresenter<PreviousScene.View>(view),
    PreviousScene.Presenter {

    init {
        reloadData()
    }

    override fun reloadData() {
        // The callback picks updateAdapter for a non-empty list and emptyScene otherwise; view is
        // nullable, so a result arriving with no view attached is dropped.
        repository.loadData {
            if (repository.data.isNotEmpty()) {
                view?.updateAdapter()
            } else {
                view?.emptyScene()
            }
        }
    }

    override fun present(view: CompetitionItemView, position: Int) {
        // position must be a valid index into repository.data, or the lookup throws.
        val model = repository.data[position]

        view.setChallengeImage(model.picture?.normal ?: "")
        view.setChallengeTitle(model.name ?: "")
        view.setChallengeGoal(
            model.calories ?: 0L, model.startAt ?: "", model.endAt ?: "")

        // A missing participants or cost counts as 1, and the product is divided by 1000: 40
        // participants at cost 250 give 10000/1000 = 10.0, while both missing give 0.001.
        view.setChallengeSpts(((model.participants ?: 1) * (model.cost ?: 1)).toDouble()/1000)
    }

    override fun select(position: Int) {
        view?.openDetail(repository.data[position])
    }
}
