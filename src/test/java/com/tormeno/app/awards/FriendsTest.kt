/*
 * Covers the friends list of the awards screen: incoming and outgoing requests, accepting and
 * declining them through a dialog, reloading when a message of type friends arrives, and sorting.
 * Rows are read as the first text of each row. Most steps wait until those texts reach an expected
 * shape rather than checking once, since the list fills from the server. Each test signs in as
 * myName first and sets up the other users through Awards.
 */
package com.tormeno.app.awards

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.notification.MessagingService
import com.tormeno.app.scene.home.dialog.FilterDialog
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FriendsTest {

    private val myName = Awards.unique("Runner")
    private lateinit var me: String

    /**
     * Shows activity page 3 so that FriendsFragment has a view to look the list up in.
     */
    private fun friendsList(home: Activity): RecyclerView {
        Awards.activityPage(home, 3)
        return Awards.fragment<FriendsFragment>(home).requireView().findViewById(R.id.friendRecyclerView)
    }

    /** The first text of each row (section title or person's name), once [done] holds for them. */
    private fun rows(list: RecyclerView, done: (List<String>) -> Boolean): List<String> = AppRun.await {
        (0 until (list.adapter?.itemCount ?: 0)).map { AppRun.texts(Awards.item(list, it) ?: return@await null).firstOrNull().orEmpty() }.takeIf(done)
    }

    /**
     * Tapping a request row opens a confirmation dialog; button is one of the DialogInterface
     * button constants.
     */
    private fun answer(list: RecyclerView, name: String, button: Int) {
        Awards.rowWith(list, name).performClick()
        AppRun.await { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(button).performClick()
    }

    /**
     * A new user signs up under name and sends me a friend request.
     */
    private fun asksMe(name: String) = Awards.friendRequest(AppRun.signUp(name), me)

    @Test
    fun acceptsRequestThroughItsDialogAndPushReloadsTheList() {
        me = AppRun.signedIn(myName)
        val pal = Awards.unique("Pal")
        asksMe(pal)
        val list = friendsList(AppRun.start())
        rows(list) { it == listOf("Friends Request", pal) }
        answer(list, pal, DialogInterface.BUTTON_POSITIVE)
        // After accepting, three rows come back: a first row that is not a person, the Friends
        // header and the pal.
        val friends = rows(list) { it.size == 3 }
        assertEquals("Friends", friends[1])
        assertEquals(pal, friends[2])

        val newcomer = Awards.unique("New")
        asksMe(newcomer)
        // Starting the messaging service with an intent of type friends is what makes the list
        // reload; newcomer can only appear through that reload.
        Robolectric.buildService(MessagingService::class.java, Intent().putExtra("type", "friends")).create().startCommand(0, 1)
        rows(list) { newcomer in it }
    }

    @Test
    fun declinesIncomingAndCancelsOwnRequest() {
        me = AppRun.signedIn(myName)
        val stranger = Awards.unique("Stranger")
        val idol = Awards.unique("Idol")
        asksMe(stranger)
        Awards.friendRequest(me, AppRun.signUp(idol))
        val list = friendsList(AppRun.start())
        rows(list) { it == listOf("Friends Request", stranger, "My Friends Request", idol) }
        answer(list, stranger, DialogInterface.BUTTON_NEGATIVE)
        // Declining removes the incoming section entirely, leaving only the outgoing one.
        rows(list) { it == listOf("My Friends Request", idol) }
        answer(list, idol, DialogInterface.BUTTON_NEGATIVE)
        // Once the last request is cancelled, the list has nothing to show and stops being
        // visible.
        AppRun.await { list.visibility.takeIf { it != android.view.View.VISIBLE } }
        assertFalse(Awards.call { getFriendMyRequest(Awards.bearer(me)) }.body()!!.isNotEmpty())
    }

    @Test
    fun reloadRefusedByTheServerLeavesTheShownRowsWorking() {
        me = AppRun.signedIn(myName)
        val pal = Awards.unique("Pal")
        asksMe(pal)
        val list = friendsList(AppRun.start())
        rows(list) { it == listOf("Friends Request", pal) }
        val row = Awards.rowWith(list, pal)
        // The token is replaced so that the server refuses the reload below.
        AppRun.accountManager.setToken("ended")
        Robolectric.buildService(MessagingService::class.java, Intent().putExtra("type", "friends")).create().startCommand(0, 1)
        // After a refused reload there is no state to wait for, so the test just lets queued work
        // run for a while.
        repeat(30) { Awards.idle(); Thread.sleep(50) }
        row.performClick()
        // The row bound before the refusal still opens its dialog.
        AppRun.await { ShadowDialog.getLatestDialog() as? AlertDialog }
    }

    /** Views of one row, each below or beside the one before it, as a person reads them. */
    private fun standApart(row: View, vararg below: Int, beside: Pair<Int, Int>? = null) {
        // Each view must sit lower than the one before it: for ids a, b, c, b must be under a and
        // c under b.
        below.toList().zipWithNext { a, b -> assertTrue(row.findViewById<View>(b).top > row.findViewById<View>(a).top) }
        // b's left edge must be at or past a's right edge, so the two views don't overlap
        // sideways.
        beside?.let { (a, b) -> assertTrue(row.findViewById<View>(b).left >= row.findViewById<View>(a).right) }
    }

    @Test
    fun sortOptionsReorderTheFriendsAndRowsStandApart() {
        me = AppRun.signedIn(myName)
        val slow = Awards.unique("Slow")
        val fast = Awards.unique("Fast")
        Awards.friendRequest(AppRun.signUp(slow), me, accept = true)
        // Of the two friends, only fast is given Awards.earn, and that is what makes the two sort
        // differently.
        AppRun.signUp(fast).let { Awards.earn(it); Awards.friendRequest(it, me, accept = true) }
        val home = AppRun.start()
        val list = friendsList(home)
        // Before sorting, slow comes before fast in the last two rows.
        rows(list) { it.takeLast(2) == listOf(slow, fast) }
        // The first row is not a person's row; it stacks tvCaloriesCountBig, tvCaloriesCount and
        // tvBeansCount from top to bottom.
        standApart(Awards.item(list, 0)!!, R.id.tvCaloriesCountBig, R.id.tvCaloriesCount, R.id.tvBeansCount)
        standApart(Awards.rowWith(list, fast), R.id.userName, R.id.calories, beside = R.id.userAvatar to R.id.userName)
        standApart(Awards.rowWith(list, fast), beside = R.id.calories to R.id.spts)

        Awards.fragment<FriendsFragment>(home).requireView().findViewById<View>(R.id.sortBtn).performClick()
        val sort = AppRun.await { Awards.fragments(home as FragmentActivity).firstOrNull { it is FilterDialog && it.view != null } }
        // Picking this option reverses the two friends and, as the await below checks, closes the
        // dialog.
        sort.requireView().findViewById<View>(R.id.stepsHeightFilter).performClick()
        rows(list) { it.takeLast(2) == listOf(fast, slow) }
        AppRun.await { sort.takeIf { !it.isAdded } }
    }
}
