/*
 * Drives the invite-contacts screen: loaded contacts go into the repository, searches rebuild its
 * shown list, rows bind from that list by position, and selecting a row sends an invite for that
 * contact's first phone number.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.invite

import com.rocky.contactfetcher.Contact
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.friends.InviteFriendRequest
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.awards.friends.invite.adapter.InviteContactsItemView
import infinite.drinkapp.app.extension.launchSilent
import javax.inject.Inject

class InviteContactsPresenter @Inject constructor(
    view: InviteContactsScene.View,
    private val accountManager: AccountManager,
    private val executor: Executor,
    private val api: SportCointApi,
    override var repository: InviteContactsScene.Repository
) : CoroutinesViewPresenter<InviteContactsScene.View>(view), InviteContactsScene.Presenter {

    override fun loadData(list: List<Contact>) {
        // The view refresh runs through the repository's success callback, so it happens only
        // after both lists are replaced.
        repository.setData(list, success = {
            view?.updateList()
        })
    }

    override fun searchContact(search: String) {
        repository.data.clear()
        // Matching is case-sensitive and checks only the first phone number; an empty search
        // matches every contact, restoring the full list.
        repository.data.addAll(repository.dataNotFiltered.filter { it.displayName.contains(search) || it.phoneNumbers?.firstOrNull()?.contains(search) ?: false })
        view?.updateList()
    }

    override fun present(view: InviteContactsItemView, position: Int) {
        // Position indexes the filtered list, so it must come from the list as currently shown.
        view.setData(repository.data[position])
    }

    override fun select(position: Int) {
        launchSilent(executor.ui) {
            val token = accountManager.getToken()?.toBearer() ?: ""
            // Phone number without spaces and dashes
            val phone = repository.data[position].phoneNumbers
                ?.firstOrNull()?.replace(" ", "")?.replace("-", "") ?: ""

            // A number stored as "+1 555-0100" is sent as "+15550100".
            val response = api.inviteFriend(
                token,
                InviteFriendRequest(
                    phone
                )
            )

            when {
                response.code().isSuccess() -> {
                    view?.showConfirmation()
                }

                // An expired token logs the user out; any other status code changes nothing on
                // screen.
                response.code().isTokenExpired() -> view?.logout()
            }
        }
    }
}
