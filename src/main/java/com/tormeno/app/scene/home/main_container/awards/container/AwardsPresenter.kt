/*
 * Drives the awards tab strip. It loads the titles into the repository, binds each tab item from
 * the repository's list and selected index, and switches the shown child screen when a tab is
 * selected.
 */
package com.tormeno.app.scene.home.main_container.awards.container

import com.tormeno.app.account.AccountManager
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.awards.container.adapter.AwardsItemView
import javax.inject.Inject

class AwardsPresenter @Inject constructor(
        view: AwardsScene.View,
        private val accountManager: AccountManager,
        override var repository: AwardsScene.Repository
) : CoroutinesViewPresenter<AwardsScene.View>(view), AwardsScene.Presenter {

    override fun loadAwardsTabs() {
        repository.loadData {
            view?.updateList()
        }
    }

    override fun present(view: AwardsItemView, position: Int) {
        view.setTitle(repository.data[position])
        view.setSelected(position == repository.currentItem)

        // Binding the selected tab also shows its screen, so each rebind after updateList shows
        // the current screen again.
        if (repository.currentItem == position) {
            this.view?.showFragmentByPosition(position)
        }
    }

    override fun select(position: Int) {
        // The index is stored before updateList so that the rebound items highlight the new tab.
        repository.currentItem = position

        view?.updateList()
        view?.showFragmentByPosition(position)
    }
}
