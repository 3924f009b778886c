/*
 * Connects list rows and user actions to the repository. present reads row data by position,
 * select passes the chosen entry to the view, and search and friend requests are forwarded to the
 * repository, which reports results to the view on its own.
 */
package com.tormeno.app.scene.home.dialog.add_members

import com.tormeno.app.account.AccountManager
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.adapter.AddMembersItemView
import javax.inject.Inject

class AddMembersPresenter @Inject constructor(
    view: AddMembersScene.View,
    private val accountManager: AccountManager,
    override var repository: AddMembersScene.Repository
) : CoroutinesViewPresenter<AddMembersScene.View>(view), AddMembersScene.Presenter {

    /**
     * position must be a valid index into repository.data, or the lookup throws. A missing name or
     * avatar is shown as an empty string.
     */
    override fun present(view: AddMembersItemView, position: Int) {
        view.setName(repository.data[position].name ?: "")
        view.setAvatar(repository.data[position].avatar?.normal ?: "")
    }

    override fun findMembers(value: String) {
        // Results reach the screen because the repository calls view.updateView, not through this
        // callback.
        repository.loadData(value) {
        }
    }

    override fun addFriends(id: String?) {
        repository.friendsRequest(id)
    }

    override fun select(position: Int) {
        view.addUser(repository.data[position])
    }
}
