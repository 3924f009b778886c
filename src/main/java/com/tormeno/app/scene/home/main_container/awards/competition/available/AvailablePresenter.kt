/*
 * Loads available competitions through the repository and, once loading completes, tells the view
 * to refresh the list or show the empty state. It also binds each row, substituting defaults for
 * missing fields, and opens the detail screen for a tapped row.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.available

import com.tormeno.app.account.AccountManager
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.awards.competition.adapter.CompetitionItemView

import javax.inject.Inject

class AvailablePresenter @Inject constructor(
  view: AvailableScene.View,
  private val accountManager: AccountManager,
  override var repository: AvailableScene.Repository
) : CoroutinesViewPresenter<AvailableScene.View>(view),
  AvailableScene.Presenter {

  init {
    reloadData()
  }

  override fun reloadData() {
    repository.loadData {
      if (repository.data.isNotEmpty()) {
        view?.updateAdapter()
      } else { view?.emptyScene() }
    }
  }

  override fun present(view: CompetitionItemView, position: Int) {
    // position must lie within repository.data.
    val item = repository.data[position]
    view.setChallengeImage(item.picture?.normal ?: "")
    view.setChallengeTitle(item.name ?: "")
    view.setChallengeGoal(
      item.calories ?: 0,
      item.startAt ?: "",
      item.endAt ?: ""
    )
    // Points are participants times cost divided by 1000, using 1 for a missing value; for
    // example, 20 participants at cost 150 give 3000 / 1000 = 3.0.
    view.setChallengeSpts(((item.participants ?: 1) * (item.cost ?: 1)).toDouble() / 1000)
  }

  override fun select(position: Int) {
    view?.openDetail(repository.data[position])
  }
}
