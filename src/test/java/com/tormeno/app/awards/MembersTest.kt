/*
 * Exercises the members part of a new challenge. The people field opens MembersFragment, whose add
 * button leads to AddMembersFragment for a search by name; picking a result adds that user.
 * Long-pressing a row asks before removing it, except on the user's own row, and going back writes
 * the member count into the people field. The last test checks that a new challenge does not take
 * over the previous one's members.
 */
package com.tormeno.app.awards

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.dialog.add_members.AddMembersFragment
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersFragment
import com.tormeno.app.view.profile.ProfileFieldView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MembersTest {

    private val myName = Awards.unique("Runner")
    private val palName = Awards.unique("Pal")

    private fun people(screen: Activity) = screen.findViewById<ProfileFieldView>(R.id.peopleChallenge)

    private fun members(screen: Activity): RecyclerView {
        people(screen).findViewById<View>(R.id.longContainer).performClick()
        return Awards.fragment<MembersFragment>(screen).requireView().findViewById(R.id.membersRecyclerView)
    }

    /**
     * Each row becomes all its texts joined by spaces, so a row equals a name only if that name is
     * its only text.
     */
    private fun names(list: RecyclerView, count: Int) = Awards.rows(list, count).map { AppRun.texts(it).joinToString(" ") }

    /** Searches users by [name] on the add-members screen and picks the one found. */
    private fun add(screen: Activity, name: String) {
        Awards.fragment<MembersFragment>(screen).requireView().findViewById<View>(R.id.addNewMembers).performClick()
        val search = Awards.fragment<AddMembersFragment>(screen).requireView()
        // The text is set before the search action is sent, so the search runs on the name.
        search.findViewById<EditText>(R.id.requestValue).apply { setText(name) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Awards.rowWith(search.findViewById(R.id.newMembersRecyclerView), name).performClick()
    }

    @Test
    fun searchAddAndRemoveMembersWithConfirmation() {
        AppRun.signedIn(myName)
        AppRun.signUp(palName)
        val screen = Awards.newChallenge(AppRun.start())
        val list = members(screen)
        // A new challenge starts with the user alone in the list.
        assertEquals(listOf(myName), names(list, 1))
        add(screen, palName)
        assertEquals(listOf(myName, palName), names(list, 2))

        // Kept to prove that the long press on the user's own row opens no new dialog: the check
        // below compares the latest dialog with this same object.
        val before = ShadowDialog.getLatestDialog()
        Awards.rows(list, 2)[0].performLongClick()
        AppRun.await { true }
        assertSame("the user's own row can't be removed", before, ShadowDialog.getLatestDialog())
        Awards.rows(list, 2)[1].performLongClick()
        // Confirming the dialog removes the pal, leaving the user alone again.
        AppRun.await { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(listOf(myName), names(list, 1))

        add(screen, palName)
        // Waits until the re-added pal shows, so going back counts two members.
        names(list, 2)
        Awards.fragment<MembersFragment>(screen).requireView().findViewById<View>(R.id.backBtn).performClick()
        // Leaving the members screen writes the count, two here, into the people field.
        assertEquals("2", AppRun.await { people(screen).getValue().takeIf { it == "2" } })
    }

    @Test
    fun nextChallengeStartsWithoutTheLastOnesMembers() {
        AppRun.signedIn(myName)
        AppRun.signUp(palName)
        val home = AppRun.start()
        val first = Awards.newChallenge(home)
        members(first)
        add(first, palName)
        // The first screen is closed with its pal still added.
        first.finish()

        val next = Awards.newChallenge(home)
        // The count reads 1 and the list holds only the user, so the pal from the first challenge
        // was not carried over.
        assertEquals("1", people(next).getValue())
        assertEquals(listOf(myName), names(members(next), 1))
    }
}
