package com.tormeno.app.awards

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.notification.MessagingService
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FriendsTest {

    private val myName = Awards.unique("Runner")
    private lateinit var me: String

    private fun friendsList(home: Activity): RecyclerView {
        Awards.activityPage(home, 3)
        return Awards.fragment<FriendsFragment>(home).requireView().findViewById(R.id.friendRecyclerView)
    }

    /** The first text of each row (section title or person's name), once [done] holds for them. */
    private fun rows(list: RecyclerView, done: (List<String>) -> Boolean): List<String> = AppRun.await {
        (0 until (list.adapter?.itemCount ?: 0)).map { AppRun.texts(Awards.item(list, it) ?: return@await null).firstOrNull().orEmpty() }.takeIf(done)
    }

    private fun answer(list: RecyclerView, name: String, button: Int) {
        Awards.rowWith(list, name).performClick()
        AppRun.await { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(button).performClick()
    }

    private fun asksMe(name: String) = Awards.friendRequest(AppRun.signUp(name), me)

    @Test
    fun acceptsRequestThroughItsDialogAndPushReloadsTheList() {
        me = AppRun.signedIn(myName)
        val pal = Awards.unique("Pal")
        asksMe(pal)
        val list = friendsList(AppRun.start())
        rows(list) { it == listOf("Friends Request", pal) }
        answer(list, pal, DialogInterface.BUTTON_POSITIVE)
        val friends = rows(list) { it.size == 3 }
        assertEquals("Friends", friends[1])
        assertEquals(pal, friends[2])

        val newcomer = Awards.unique("New")
        asksMe(newcomer)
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
        rows(list) { it == listOf("My Friends Request", idol) }
        answer(list, idol, DialogInterface.BUTTON_NEGATIVE)
        AppRun.await { list.visibility.takeIf { it != android.view.View.VISIBLE } }
        assertFalse(Awards.call { getFriendMyRequest(Awards.bearer(me)) }.body()!!.isNotEmpty())
    }
}
