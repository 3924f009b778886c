/*
 * Checks how competitions are split across the awards screens. start builds one competition owned
 * by the runner, plus one upcoming and one already ended from another host. Each test then reads
 * the row texts of a list and compares the positions of headers and names. The competitions page
 * shows joined then available competitions, the container's Competitions tab shows joined then
 * finished ones, and the Available and Previous screens each show only their own kind.
 */
package com.tormeno.app.awards

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.awards.competition.available.AvailableFragment
import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionFragment
import com.tormeno.app.scene.home.main_container.awards.competition.previous.PreviousFragment
import com.tormeno.app.scene.home.main_container.awards.container.AwardsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompetitionsTest {

    /**
     * Names are made per test instance, so competitions left by other tests never match these.
     */
    private val mine = Awards.unique("Mine")
    private val open = Awards.unique("Open")
    private val done = Awards.unique("Done")

    /** I own one competition; someone else holds one still to come and one that has just finished. */
    private fun start(): Activity {
        val me = AppRun.signedIn(Awards.unique("Runner"))
        val other = AppRun.signUp(Awards.unique("Host"))
        Awards.contest(me, mine)
        Awards.contest(other, open)
        // This competition started in the past and ends almost at once. The sleep below lets its
        // end pass before the app loads, so it lands under Finished rather than Available.
        Awards.contest(other, done, startIn = -3_600_000, endIn = 1_000)
        Thread.sleep(2_000)
        return AppRun.start()
    }

    /** The list's rows once the one showing [name] is there. */
    private fun rows(list: RecyclerView, name: String): List<String> {
        // The found row is dropped; the call only makes texts wait until that row is in the list.
        Awards.rowWith(list, name)
        return Awards.texts(list)
    }

    /**
     * A missing text would give -1 and make the order checks below pass or fail by accident, so
     * absence fails here with the whole row list in the message.
     */
    private fun index(rows: List<String>, text: String) = rows.indexOfFirst { text in it }.also { assertTrue("$text in $rows", it >= 0) }

    @Test
    fun competitionsPageListsJoinedThenAvailable() {
        val home = start()
        val page = Awards.competitions(home)
        val rows = rows(page.requireView().findViewById(R.id.myCompetitionRecyclerView), open)
        assertTrue(index(rows, "Participating") < index(rows, mine))
        assertTrue(index(rows, mine) < index(rows, "Available"))
        assertTrue(index(rows, "Available") < index(rows, open))
        // open was created without a cost, so its row ends with zero points.
        assertTrue(rows[index(rows, open)].endsWith("0 SPTS"))
        assertFalse(rows.any { done in it || "Finished" in it })
    }

    private fun <T : Fragment> show(home: Activity, fragment: T): T {
        (home as AppCompatActivity).supportFragmentManager.beginTransaction().replace(R.id.homeFrame, fragment).commitNow()
        return fragment
    }

    @Test
    fun awardsContainerAvailableAndPreviousScreens() {
        val home = start()
        val awards = show(home, AwardsFragment())
        val tabs = awards.requireView().findViewById<RecyclerView>(R.id.awardsTabsList)
        Awards.rowWith(tabs, "Competitions").performClick()
        // Takes the first CompetitionFragment with withCreate false and a view, waiting until one
        // exists.
        val finishedToo = AppRun.await { Awards.fragments(home as AppCompatActivity).filterIsInstance<CompetitionFragment>().firstOrNull { !it.withCreate && it.view != null } }
        val rows = rows(finishedToo.requireView().findViewById(R.id.myCompetitionRecyclerView), done)
        assertTrue(index(rows, "Participating") < index(rows, mine))
        assertTrue(index(rows, "Finished") < index(rows, done))
        assertFalse(rows.any { open in it || "Available" in it })

        val available = show(home, AvailableFragment()).requireView().findViewById<RecyclerView>(R.id.myCompetitionRecyclerView)
        assertFalse(rows(available, open).any { mine in it || done in it })

        val previous = show(home, PreviousFragment()).requireView().findViewById<RecyclerView>(R.id.previosRecyclerView)
        assertFalse(rows(previous, done).any { mine in it || open in it })
    }
}
