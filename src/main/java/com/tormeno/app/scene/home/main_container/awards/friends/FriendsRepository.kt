/*
 * Builds the friends screen's list by fetching the profile, the friends, the incoming requests and
 * the outgoing requests with one bearer value, then rebuilding four lists on the executor's UI
 * context. The flat data list mixes divider rows with the entries of request, myRequest and
 * myFriends, and those lists hold the same objects that data holds. Success is called only when
 * all three list replies return 200. Every launch is tied to job, so cancel stops a load in
 * flight, and recoveryJob must run before loading again after a cancel.
 */
package com.tormeno.app.scene.home.main_container.awards.friends

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.friends.FriendsResponse
import com.tormeno.app.model.friends.TypeFriends
import infinite.drinkapp.app.extension.launchSilent
import kotlinx.coroutines.Job
import javax.inject.Inject

class FriendsRepository @Inject constructor(
    private val view: FriendsScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager

) : FriendsScene.Repository {
    /**
     * Flat list in display order: an optional totals header, then each non-empty section as a
     * divider row followed by its entries.
     */
    override val data = mutableListOf<FriendsResponse>()
    /**
     * Parent of every load coroutine. Once it is cancelled, any coroutine launched with it is
     * cancelled at once, so recoveryJob swaps in a fresh one.
     */
    private var job = Job()

    override fun recoveryJob() {
        job = Job()
    }

    override val request = mutableListOf<FriendsResponse>()
    override val myRequest = mutableListOf<FriendsResponse>()
    override val myFriends = mutableListOf<FriendsResponse>()
    override var hasRecovery: Boolean = false


    override fun cancel() {
        job.cancel()
    }

    override fun loadData(success: () -> Unit) {
        launchSilent(executor.ui + job) {
            // A missing token or bearer value ends the coroutine before any request is made,
            // leaving the lists untouched and success not called.
            val token: String = accountManager.getToken() ?: return@launchSilent
            val bearer: String = token.toBearer() ?: return@launchSilent
            // The four requests run one after another. The profile reply's status is never
            // checked; only its body is read for the header.
            val profile = api.getProfile(bearer)
            val getFriends = api.getFriend(
                bearer
            )
            val requestFriends = api.getFriendRequest(bearer)
            val myFriendsRequest = api.getFriendMyRequest(
                bearer
            )
            // Clearing happens only after the status check, so any non-200 reply keeps every list
            // as shown and success is not called.
            if (getFriends.code() == 200 && requestFriends.code() == 200 && myFriendsRequest.code() == 200) {
                data.clear()
                myFriends.clear()
                request.clear()
                myRequest.clear()

                // Each section follows the same pattern: a divider named with the section title,
                // then copies of the reply items tagged with the section type, added to the
                // section list and then appended to data. A null body at the second read ends the
                // coroutine with data partly rebuilt and success not called.
                if (requestFriends.body()?.isNotEmpty() == true) {
                    data.add(FriendsResponse().apply {
                        this.name = "Friends Request"
                        this.typeFriends = TypeFriends.DIVIDER
                    })
                    request.addAll(requestFriends.body()?.map {
                        FriendsResponse().apply {
                            this.typeFriends = TypeFriends.REQUEST
                            this.id = it.id
                            this.name = it.name
                            this.avatar = it.avatar
                            this.calories = it.calories
                            this.coins = it.coins
                            this.steps = it.steps
                        }
                    } ?: return@launchSilent)
                    data.addAll(request)
                }
                if (myFriendsRequest.body()?.isNotEmpty() == true) {
                    data.add(FriendsResponse().apply {
                        this.name = "My Friends Request"
                        this.typeFriends = TypeFriends.DIVIDER
                    })
                    myRequest.addAll(myFriendsRequest.body()?.map {
                        FriendsResponse().apply {
                            this.typeFriends = TypeFriends.MY_REQUEST
                            this.id = it.id
                            this.name = it.name
                            this.avatar = it.avatar
                            this.calories = it.calories
                            this.coins = it.coins
                            this.steps = it.steps
                        }
                    } ?: return@launchSilent)
                    data.addAll(myRequest)
                }
                if (getFriends.body()?.isNotEmpty() == true) {
                    data.add(FriendsResponse().apply {
                        this.name = "Friends"
                        this.typeFriends = TypeFriends.DIVIDER
                    })
                    myFriends.addAll(getFriends.body()?.map {
                        FriendsResponse().apply {
                            typeFriends = TypeFriends.FRIENDS
                            this.id = it.id
                            this.name = it.name
                            this.avatar = it.avatar
                            this.calories = it.calories
                            this.coins = it.coins
                            this.steps = it.steps
                        }
                    } ?: return@launchSilent)
                    // The header is inserted only when the friends section is non-empty. With 2
                    // requests, no outgoing requests and 3 friends, data holds the header, a
                    // divider, 2 requests, a divider and 3 friends, 8 items in all. A missing
                    // profile body gives zero totals.
                    data.addAll(myFriends)
                    // Header item at the top holding the user's own totals
                    data.add(
                        0,
                        FriendsResponse().apply {
                            this.calories = profile.body()?.calories ?: 0L
                            this.coins = profile.body()?.coins ?: 0
                        }
                    )
                }
                success()
            }
        }
    }
}
