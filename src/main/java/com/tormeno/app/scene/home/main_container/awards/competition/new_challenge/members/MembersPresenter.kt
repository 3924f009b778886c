/*
 * Backs the members list: it binds each row from repository.data by position, removes members from
 * the repository and asks it to reload. A selected row becomes a removal request to the view,
 * except row 0, which is never offered for removal.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members

import com.tormeno.app.account.AccountManager
import com.tormeno.app.model.reward.members.NewContestParticipantResponse
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.adapter.MembersItemView

import javax.inject.Inject

class MembersPresenter @Inject constructor(
    view: MembersScene.View,
    private val accountManager: AccountManager,
    repository: MembersScene.Repository
) : CoroutinesViewPresenter<MembersScene.View>(view),
    MembersScene.Presenter {

    /**
     * Public so the fragment can hand it to the RecyclerAdapter as its data provider.
     */
    override var repository = repository

    /**
     * Binds one row; a null name or avatar shows as an empty string.
     */
    override fun present(view: MembersItemView, position: Int) {
        view.apply {
            setName(repository.data[position].name.orEmpty())
            setAvatar(repository.data[position].avatar?.normal.orEmpty())
        }
    }

    override fun updateData(member: NewContestParticipantResponse) {
        // Removes the first element equal to member; does nothing if it is absent.
        repository.data.remove(member)
    }

    override fun updateRepository() {
        repository.updateData()
    }

    override fun select(position: Int) {
        // Row 0 is excluded: select(0) does nothing, while select(2) asks the view to remove
        // data[2]; if the view is gone, nothing happens.
        if (position != 0) {
            view?.removeMember(repository.data[position])
        }
    }

}
