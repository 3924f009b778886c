/*
 * Drives the rewards grid. loadData refreshes the view once the repository reports success,
 * present binds the row at a position in repository.data, and select opens the detail of that
 * reward.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards

import com.tormeno.app.account.AccountManager
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.awards.my_rewards.adapter.MyRewardsItemView
import javax.inject.Inject

class MyRewardsPresenter @Inject constructor(
    override var view: MyRewardsScene.View,
    private val accountManager: AccountManager,
    override var repository: MyRewardsScene.Repository
) : CoroutinesViewPresenter<MyRewardsScene.View>(view), MyRewardsScene.Presenter {
    override fun loadData() {
        repository.loadData {
            view.updateList()
        }
    }

    override fun present(view: MyRewardsItemView, position: Int) {
        val item = repository.data[position]
        view.setTitle(item.name ?: "")
        // Only status "waiting" shows the waiting thumbnail; any other status shows the reached
        // one, and a missing badge or thumbnail gives empty text.
        view.setImage(if(item.status == "waiting") (item.badge?.waitingThumb ?: "") else item.badge?.reachedThumb ?: "")
    }

    override fun select(position: Int) {
        view.showDetail(repository.data[position])
    }
}
