/*
 * Drives the friends screen over one flat list in the repository, where typeFriends gives the kind
 * of each row. The presenter loads the list, reorders its friends section and sends accept,
 * decline and cancel actions to the api. It also binds each row to an item view and turns a tap
 * into the dialog or screen for that row. Binding reads repository.data by position, so each
 * change to the list is followed by updateList.
 */
package com.tormeno.app.scene.home.main_container.awards.friends

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.friends.FriendsResponse
import com.tormeno.app.model.friends.TypeFriends
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.awards.friends.adapter.FriendsItemView
import infinite.drinkapp.app.extension.launchSilent
import retrofit2.Response
import java.util.Locale
import javax.inject.Inject

class FriendsPresenter @Inject constructor(
    view: FriendsScene.View,
    private val accountManager: AccountManager,
    private val executor: Executor,
    private val api: SportCointApi,
    override var repository: FriendsScene.Repository
) : CoroutinesViewPresenter<FriendsScene.View>(view), FriendsScene.Presenter {

    /**
     * Runs only after the repository has finished loading, and an empty result shows the empty
     * state in place of the list.
     */
    override fun loadData() {
        repository.loadData {
            if (repository.data.isEmpty()) view?.showEmpty() else view?.updateList()
        }
    }

    /**
     * Sorting reorders only the friends section, which is the last part of the list.
     */
    private fun sortFriends(sorting: MutableList<FriendsResponse>.() -> Unit) {
        // removeAll matches rows by equality, so the friend rows must be in data to be taken out.
        // After sorting they are appended, which keeps them at the end.
        repository.data.removeAll(repository.myFriends)
        repository.myFriends.sorting()
        repository.data.addAll(repository.myFriends)
        view?.updateList()
    }

    /**
     * Missing figures count as zero, so friends with none sort first from low to high and last
     * from high to low.
     */
    override fun sortByCaloriesLow() = sortFriends { sortBy { it.calories ?: 0L } }
    override fun sortByCaloriesHigh() = sortFriends { sortByDescending { it.calories ?: 0L } }
    override fun sortBySptsLow() = sortFriends { sortBy { it.coins ?: 0 } }
    override fun sortBySptsHigh() = sortFriends { sortByDescending { it.coins ?: 0 } }
    override fun sortByStepsLow() = sortFriends { sortBy { it.steps ?: 0 } }
    override fun sortByStepsHigh() = sortFriends { sortByDescending { it.steps ?: 0 } }
    /**
     * String order is case-sensitive, so "Zoe" sorts before "adam", and a missing name sorts first
     * as empty.
     */
    override fun sortByName() = sortFriends { sortBy { it.name ?: "" } }

    override fun acceptFriends(id: String, function: () -> Unit) =
        request(function) { api.acceptRequest(it, id) }

    override fun cancelFriends(id: String, function: () -> Unit) =
        request(function) { api.cancelRequest(it, id) }

    override fun declineFriends(id: String, function: () -> Unit) =
        request(function) { api.declineRequest(it, id) }

    /**
     * Sends one friend-request action; function runs only when the server accepts it.
     */
    private fun request(function: () -> Unit, call: suspend (String) -> Response<Void>) {
        launchSilent(executor.ui) {
            // Without a stored token nothing is sent, and function never runs.
            val bearer = accountManager.getToken()?.toBearer() ?: return@launchSilent
            val response = call(bearer)
            // Any other code, including other errors, leaves the screen unchanged.
            when {
                response.code().isSuccess() -> function()
                response.code().isTokenExpired() -> view?.logout()
            }
        }
    }

    /**
     * A divider row carries its section title as name; the totals header at the top has none.
     */
    override fun present(view: FriendsItemView, position: Int) {
        val item = repository.data[position]
        view.setType(item.typeFriends)
        when {
            item.typeFriends != TypeFriends.DIVIDER -> {
                view.setName(item.name ?: "")
                view.setAvatar(item.avatar?.normal ?: "")
                // Calories are divided by a million and shown with one decimal, so 2,500,000 shows
                // as "2.5". Coins are divided by a thousand and shown with three, so 1234 shows as
                // "1.234". Locale.US keeps the dot as the separator.
                view.setCalories(String.format(Locale.US, "%.1f", (item.calories ?: 0L) / 1_000_000.0))
                view.setSpts(String.format(Locale.US, "%.3f", (item.coins ?: 0) / 1000.0))
            }
            item.name != null -> view.setDividerText(item.name ?: "")
            else -> view.setHeaderSelf(item)
        }
    }

    /**
     * Each dialog or screen opened here gets the row's name and id, and missing values are passed
     * as empty strings.
     */
    override fun select(position: Int) {
        val item = repository.data[position]
        when (item.typeFriends) {
            TypeFriends.REQUEST -> view?.openRequestDialog(item.name ?: "", item.id ?: "")
            TypeFriends.MY_REQUEST -> view?.openMyRequestDialog(item.name ?: "", item.id ?: "")
            TypeFriends.FRIENDS -> view?.openFriends(item.name ?: "", item.id ?: "")
            TypeFriends.DIVIDER -> {}
        }
    }
}
