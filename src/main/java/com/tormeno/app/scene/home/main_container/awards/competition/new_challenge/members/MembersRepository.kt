/*
 * Holds the participant list for a new challenge and fills it once, on construction. If the
 * companion's shared pickedMembers list already has entries, they are copied into data; otherwise
 * the current user's profile is fetched and becomes the first member. updateData later merges
 * shared picks into data and refreshes the view. The startup coroutine runs on executor.ui plus
 * job, so cancel stops it, and recoveryJob swaps in a fresh Job for later use.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.reward.Picture
import com.tormeno.app.model.reward.members.NewContestParticipantResponse

import infinite.drinkapp.app.extension.launchSilent

import javax.inject.Inject

import kotlinx.coroutines.Job

class MembersRepository @Inject constructor(private val view : MembersScene.View,
                                            private val executor : Executor,
                                            private val api : SportCointApi,
                                            private val accountManager : AccountManager) : MembersScene.Repository {
    companion object {
        // Members picked so far, shared between repository instances
        val pickedMembers = mutableListOf<NewContestParticipantResponse>()
        /**
         * Uses equals, so a member already present is not added twice.
         */
        fun updateData(member : NewContestParticipantResponse){
            if (! pickedMembers.contains(member)){
                pickedMembers.add(member)
            }
        }
    }
    override var hasRecovery: Boolean = false
    private var profile: NewContestParticipantResponse? = null
    override val data: MutableList<NewContestParticipantResponse> = mutableListOf()
    /**
     * Combined with executor.ui in init; cancelling it cancels the startup coroutine.
     */
    private var job = Job()

    override fun loadData(success : () -> Unit) {
    }

    /**
     * Appends only shared picks not yet in data, keeping their order; the view is refreshed even
     * when nothing was added.
     */
    override fun updateData() {
        if ( pickedMembers.isNotEmpty() ){
            pickedMembers.forEach {
                if (! data.contains(it)){
                    data.add(it)
                }
            }
        }
        view.updateView()
    }

    init {
        // Reuse the already picked members, otherwise start with the current user's profile
        launchSilent(executor.ui + job) {
            try {
                if ( pickedMembers.isNotEmpty() ){
                    data.clear()
                    data.addAll(pickedMembers)
                    view.updateView()
                    // Returns early so the profile is not fetched again once members exist.
                    return@launchSilent
                }
                // A missing token is passed on as an empty string before toBearer.
                val response = api.getProfile((accountManager.getToken() ?: "").toBearer())
                if (response.code().isSuccess()){
                    val member = NewContestParticipantResponse()
                    member.id = response.body()?.id
                    member.name  = response.body()?.name
                    val pic =  Picture().apply {
                        normal  = response.body()?.avatar?.normal
                        thumb  = response.body()?.avatar?.thumb
                        tiny  = response.body()?.avatar?.tiny
                        id  = response.body()?.avatar?.id
                        type  = response.body()?.avatar?.type
                    }
                    member.avatar = pic
                    data.add(member)
                    // Stored in the shared list as well, so later repositories reuse the profile
                    // without a request.
                    pickedMembers.add(member)
                    view.updateView()
                }else{
                    // Failure codes other than an expired token are ignored.
                    if (response.code().isTokenExpired()){
                        accountManager.removeAccount()
                        view.logout()
                    }
                }
            }catch (e : Exception){
                // Any exception, including a network failure, only hides the progress indicator.
                view.hideProgress()
            }
        }
    }

    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }

}
