/*
 * Drives the competition detail screen against the server. Each test signs in as a fresh runner
 * and creates competitions through Awards. It then opens the detail from the competitions page the
 * way a tap would, and checks both the screen and what getCompetition reports afterwards. The
 * helpers share the field me, so every test signs in before calling joined. The last test swaps
 * the default time zone and restores it in a finally block, so later tests get the original zone
 * back.
 */
package com.tormeno.app.awards

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.awards.competition.detail.CompetitionDetailActivity
import com.tormeno.app.scene.home.main_container.awards.competition.detail.CompetitionDetailFragment
import com.tormeno.app.view.profile.ProfileFieldView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CompetitionDetailTest {

    /**
     * Each test sets this first by signing in; joined and the bearer calls read it, so using them
     * before that assignment throws.
     */
    private lateinit var me: String

    /** The detail screen of the competition [name], opened from the competitions page. */
    private fun detail(name: String, home: Activity = AppRun.start()): Activity = detailScreen(name, home).get()

    /** The same, with its controller, to turn the screen as a person would. */
    private fun detailScreen(name: String, home: Activity): ActivityController<CompetitionDetailActivity> {
        val page = Awards.competitions(home)
        // The detail is never started directly: tapping the row's container queues its intent, so
        // this click has to come before nextStartedActivity is read.
        Awards.rowWith(page.requireView().findViewById(R.id.myCompetitionRecyclerView), name).findViewById<View>(R.id.vContainer).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(CompetitionDetailActivity::class.java.name, intent.component!!.className)
        // setup takes the activity through its normal start, so its views and fragment exist
        // before the controller is returned.
        return Robolectric.buildActivity(CompetitionDetailActivity::class.java, intent).setup()
    }

    private fun button(detail: Activity) = detail.findViewById<MaterialButton>(R.id.connectToChallenge)

    /**
     * Yields null both when no competition of that name comes back and when its joined flag is
     * null; the owner's cancel case relies on this null.
     */
    private fun joined(name: String) = Awards.call { getCompetition(Awards.bearer(me)) }.body()!!.firstOrNull { it.name == name }?.joined

    @Test
    fun detailListsParticipantsAndJoins() {
        me = AppRun.signedIn(Awards.unique("Runner"))
        val name = Awards.unique("Open")
        Awards.contest(AppRun.signUp(Awards.unique("Host")), name)
        val detail = detail(name)
        // Only the host has joined at this point, so the count reads one; the block gives null for
        // any other text.
        AppRun.await { detail.findViewById<TextView>(R.id.tvParticipantCount).text.toString().takeIf { it == "1 participant" } }
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.rvParticipant).adapter!!.itemCount)
        assertEquals("Join", button(detail).text.toString())
        button(detail).performClick()
        // A successful join closes the screen, so isFinishing turning true marks the end of the
        // join.
        AppRun.await { detail.isFinishing.takeIf { it } }
        assertEquals(true, joined(name))
    }

    @Test
    fun costLineIsScaledLikePrizeAndJoiningWithoutCoinsSaysSo() {
        me = AppRun.signedIn(Awards.unique("Runner"))
        val name = Awards.unique("Dear")
        val host = AppRun.signUp(Awards.unique("Host"))
        Awards.earn(host)
        Awards.contest(host, name, cost = 2000)
        val detail = detail(name)
        // A cost of 2000 is shown as 2 SPTS, the same way the prize field shows its value.
        assertEquals("2 SPTS", detail.findViewById<ProfileFieldView>(R.id.challengeCoast).getValue())
        assertEquals("2 SPTS", detail.findViewById<ProfileFieldView>(R.id.challengePrize).getValue())
        button(detail).performClick()
        assertEquals("Not enough coins", AppRun.await { ShadowToast.getTextOfLatestToast() })
        // A refused join keeps the screen open, and the server still lists the competition as not
        // joined.
        assertFalse(detail.isFinishing)
        assertEquals(false, joined(name))
    }

    @Test
    fun ownerCancelsAndMemberLeavesBeforeTheStart() {
        me = AppRun.signedIn(Awards.unique("Runner"))
        val own = Awards.unique("Own")
        val other = Awards.unique("Other")
        Awards.contest(me, own)
        Awards.contest(AppRun.signUp(Awards.unique("Host")), other)
        // Joining goes straight through the API, so the second screen opens already showing Leave.
        val id = Awards.call { getCompetition(Awards.bearer(me)) }.body()!!.first { it.name == other }.id!!
        Awards.call { joinToChallenge(Awards.bearer(me), id) }

        // Both detail screens are opened from this one home activity.
        val home = AppRun.start()
        val ownDetail = detail(own, home)
        assertEquals("Cancel", button(ownDetail).text.toString())
        button(ownDetail).performClick()
        AppRun.await { ownDetail.isFinishing.takeIf { it } }
        // After cancelling, joined gives null for the owner's competition. Leaving, below, keeps
        // the competition listed with false instead.
        assertEquals(null, joined(own))

        val otherDetail = detail(other, home)
        assertEquals("Leave", button(otherDetail).text.toString())
        button(otherDetail).performClick()
        AppRun.await { otherDetail.isFinishing.takeIf { it } }
        assertEquals(false, joined(other))
    }

    @Test
    fun turningTheScreenKeepsOneDetail() {
        me = AppRun.signedIn(Awards.unique("Runner"))
        val name = Awards.unique("Turn")
        Awards.contest(AppRun.signUp(Awards.unique("Host")), name)
        // recreate rebuilds the activity as a rotation would; the count below fails if restoring
        // adds a second detail fragment beside the saved one.
        val screen = detailScreen(name, AppRun.start()).recreate()
        AppRun.await { screen.get().findViewById<TextView>(R.id.tvParticipantCount).text.toString().takeIf { it == "1 participant" } }
        assertEquals(1, screen.get().supportFragmentManager.fragments.filterIsInstance<CompetitionDetailFragment>().size)
    }

    /** The server sends UTC; a device in New York shows the competition's start at its own clock time. */
    @Test
    fun startShowsTheServersUtcTimeInTheDevicesZone() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            me = AppRun.signedIn(Awards.unique("Runner"))
            val name = Awards.unique("Zone")
            Awards.contest(AppRun.signUp(Awards.unique("Host")), name)
            val startAt = Awards.call { getCompetition(Awards.bearer(me)) }.body()!!.first { it.name == name }.startAt!!
            // The expected value comes from the server's own string: it is parsed as UTC here and
            // then formatted below in the default New York zone, for comparison with the field.
            val start = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(startAt)!!
            val detail = detail(name)
            assertEquals(SimpleDateFormat("dd.MM.yyyy HH:mm").format(start),
                AppRun.await { detail.findViewById<ProfileFieldView>(R.id.startDate).getValue().takeIf { it.isNotEmpty() } })
        } finally {
            // Restoring the zone keeps the New York setting from reaching other tests in the same
            // process.
            TimeZone.setDefault(zone)
        }
    }
}
