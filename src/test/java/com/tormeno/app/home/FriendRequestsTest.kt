/*
 * Covers two friend-request flows from home. In the first, a second user is found by name in the
 * add-members screen, a row click sends the request, the server shows it in that user's incoming
 * list, and the screen closes and hides its frame. In the second, home opens straight on the
 * friends page; after a request is sent through the API, starting the messaging service with a
 * friends push must reload the page so the empty state hides and one request is held.
 */
package com.tormeno.app.home

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.notification.MessagingService
import com.tormeno.app.scene.SplashActivity
import com.tormeno.app.scene.home.dialog.add_members.AddMembersFragment
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FriendRequestsTest {

    /** The add-friends screen in friend mode (no arguments), over home's dialogFrame, which its onDestroyView restores. */
    @Test
    fun aUserFoundBySearchGetsAFriendRequest() {
        // The nanoTime suffix makes the name unique, so the search's first row is this user.
        val name = "Pal" + System.nanoTime()
        // Keeps the new user's token to read the requests they receive.
        val pal = AppRun.signUp(name)
        HomeRun.user()
        val home = HomeRun.home()
        HomeRun.homeTab(home)
        // Added with a back stack over dialogFrame, as the screen's own removal expects.
        home.supportFragmentManager.beginTransaction().add(R.id.dialogFrame, AddMembersFragment()).addToBackStack(null).commit()
        val add = AppRun.await { home.supportFragmentManager.fragments.firstOrNull { it is AddMembersFragment && it.view != null } }

        // The search runs on the keyboard's search action, not on typing.
        add.requireView().findViewById<EditText>(R.id.requestValue).apply { setText(name) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = add.requireView().findViewById<RecyclerView>(R.id.newMembersRecyclerView)
        val row = AppRun.await { list.findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals(name, row.findViewById<TextView>(R.id.membersName).text.toString())
        row.performClick()

        // Waits until the searched user has exactly one incoming request.
        AppRun.await { HomeRun.api(pal) { getFriendRequest(it) }.body()?.takeIf { it.size == 1 } }
        // After the request is sent the screen removes itself; the check below needs dialogFrame
        // hidden again.
        AppRun.await { home.supportFragmentManager.fragments.none { it is AddMembersFragment }.takeIf { it } }
        assertEquals(View.GONE, home.findViewById<View>(R.id.dialogFrame).visibility)
    }

    @Test
    fun aFriendsPushReloadsTheFriendsPage() {
        val me = HomeRun.user()
        val home = HomeRun.home(Intent(AppRun.app, SplashActivity::class.java).putExtra("openFriends", true))
        // ViewPager2's adapter tags its fragments "f" plus the item id; page 3 is the friends
        // page.
        val friends = AppRun.await { home.supportFragmentManager.findFragmentByTag("f3")?.takeIf { it is FriendsFragment && it.isResumed } }
        val empty = friends.requireView().findViewById<View>(R.id.blackFriends)
        // With no requests yet, the empty-state view must be visible first.
        AppRun.await { empty.takeIf { it.visibility == View.VISIBLE } }

        val pal = AppRun.signUp("Pal" + System.nanoTime())
        // The signed-in user's id is needed for the other user's request.
        val myId = HomeRun.api(me) { getProfile(it) }.body()!!.id!!
        HomeRun.api(pal) { friendsRequest(it, myId) }
        // Runs the messaging service with the "friends" type extra, as an incoming push would.
        Robolectric.buildService(MessagingService::class.java, Intent().putExtra("type", "friends")).create().startCommand(0, 1)

        // The empty state hides only after the page reloads and finds the new request.
        AppRun.await { empty.takeIf { it.visibility == View.GONE } }
        assertEquals(1, (friends as FriendsFragment).presenter.repository.request.size)
    }
}
