/*
 * Drives the new-challenge form as a person would and checks what the backend stored or refused.
 * Each test signs in a fresh user and opens the form. fill then walks every field: typing through
 * input connections, choosing the type in a dialog, taking a camera photo by writing bytes to the
 * path the fragment picked, setting dates and times in the pickers, and confirming. Results are
 * read from the status text, a toast, or the user's competition list fetched with the saved token.
 * Other tests cover the camera permission request, a gallery pick whose provider gives no file
 * path, and keeping the members list over the form through recreation.
 */
package com.tormeno.app.awards

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.NewChallengeFragment
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersFragment
import com.tormeno.app.view.profile.ProfileFieldView
import com.tormeno.core.fragment.BaseFragment
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class NewChallengeTest {

    /**
     * Set by newChallenge, or directly in the recreation test, before any server lookup. Reading
     * it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var me: String
    /**
     * JUnit builds a fresh instance for each test, so every test gets its own name. The first and
     * firstOrNull lookups by name then find only that test's challenge among everything the server
     * holds.
     */
    private val name = Awards.unique("Walk")

    private fun newChallenge(): Activity {
        // The user must be signed in before AppRun.start so the app opens signed in; the returned
        // token is kept for later Awards.bearer calls.
        me = AppRun.signedIn(Awards.unique("Runner"))
        return Awards.newChallenge(AppRun.start())
    }

    /**
     * Every form field is a ProfileFieldView; the helpers below reach into it by its inner view
     * ids.
     */
    private fun field(screen: Activity, id: Int) = screen.findViewById<ProfileFieldView>(id)

    /** Types as the soft keyboard does, through the field's input connection (none for a field that takes no typing). */
    private fun type(screen: Activity, id: Int, text: String) = field(screen, id).findViewById<EditText>(R.id.valueField)
        .apply { this.text!!.clear() }.onCreateInputConnection(EditorInfo())!!.commitText(text, 1)

    /**
     * The field's inner longContainer takes the click and opens that field's picker or screen (a
     * dialog for the type and dates, the members page for peopleChallenge).
     */
    private fun tap(screen: Activity, id: Int) = field(screen, id).findViewById<View>(R.id.longContainer).performClick()

    private fun positive() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the dialog's choice reach the field before the caller asserts on it.
        Awards.idle()
    }

    /** Fills the form as a person does: texts, the type picker, a camera photo, the start if given and the end date from the date and time pickers. */
    private fun fill(screen: Activity, cost: String, photo: Boolean = true, start: Calendar? = null) {
        // Taken first because, after the camera intent starts, the photo path is read from this
        // fragment.
        val form = Awards.fragment<NewChallengeFragment>(screen)
        type(screen, R.id.challengeName, name)
        // The typed goals are stored scaled: goal 5 comes back as 5_000_000 calories and steps 10
        // as 10_000, as the creation test asserts.
        type(screen, R.id.challengeGoal, "5")
        type(screen, R.id.challengeGoalInSteps, "10")
        // type clears the text first, so calling fill again on the same screen replaces the
        // earlier values instead of appending to them.
        type(screen, R.id.challengeCoast, cost)
        type(screen, R.id.winnersQuantity, "1")
        tap(screen, R.id.challengeType)
        positive()
        // Accepting the type dialog without changing anything gives "Public".
        assertEquals("Public", field(screen, R.id.challengeType).getValue())
        if (photo) {
            // All three permissions are granted before the image click, so the app opens the
            // camera straight away instead of asking first.
            shadowOf(AppRun.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            screen.findViewById<View>(R.id.courseImage).performClick()
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.choosePhotoBtn).performClick()
            // await returns the block's value only once it is non-null; by the time the capture
            // intent is seen, the fragment has set filePath.
            val camera = AppRun.await { shadowOf(screen).nextStartedActivityForResult }
            // The photo file the camera would write is created with a few bytes so the picture the
            // form sends exists and is not empty.
            File(form.filePath!!).writeBytes(byteArrayOf(-1, -40, -1, -32))
            // The result comes back with null data, so the fragment can only find the photo
            // through its own filePath.
            shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
        }
        // With no start given, the start picker is never opened.
        if (start != null) {
            tap(screen, R.id.startDate)
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
                // Calendar.MONTH is zero-based, the same as updateDate expects, so it is passed
                // through unchanged.
                updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            // The time picker opens only after the date is confirmed. The safe cast makes await
            // keep polling while the date dialog is still the latest one.
            AppRun.await { ShadowDialog.getLatestDialog() as? TimePickerDialog }.apply {
                updateTime(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE))
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
        }
        tap(screen, R.id.endDate)
        // The end is three days from the device's now; for example, filling on the 10th picks the
        // 13th.
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        AppRun.await { ShadowDialog.getLatestDialog() as? TimePickerDialog }.apply {
            // 18:30 device time; the creation test rebuilds the same moment with seconds set to 0.
            updateTime(18, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Lets the picked end settle before the confirm button is pressed.
        Awards.idle()
        screen.findViewById<View>(R.id.connectToChallenge).performClick()
        // Pressing the confirmation's positive button sends the form.
        AppRun.await { ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Polls until statusText exists and has text, then returns that message.
     */
    private fun status(screen: Activity) = AppRun.await { screen.findViewById<TextView>(R.id.statusText)?.text?.toString() }

    /**
     * The form is filled on a device in New York (both clocks' zones): a start two hours ahead there counts as
     * ahead, and the end picked at 18:30 there reaches the server as UTC.
     */
    @Test
    fun createsChallengeWithPictureDatesAndGoals() {
        // Both the java.util and Joda default zones are saved, switched to New York and restored
        // in finally, so later tests in the same JVM keep the original zone.
        val zone = TimeZone.getDefault()
        val jodaZone = DateTimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"))
        try {
            val screen = newChallenge()
            // Cost 0 lets a brand-new user create the challenge; the start is two hours ahead of
            // the device clock.
            fill(screen, cost = "0", start = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 2) })
            assertEquals("Your challenge has been created", status(screen))
            val made = Awards.call { getCompetition(Awards.bearer(me)) }.body()!!.first { it.name == name }
            // Expected values: goal 5 gives 5_000_000, steps 10 gives 10_000, cost 0 stays 0, and
            // joined is true.
            assertEquals(listOf(5_000_000L, 10_000L, 0L, true), listOf(made.calories, made.steps?.toLong(), made.cost?.toLong(), made.joined))
            // 18:30 in New York is 23:30Z under UTC-5 or 22:30Z under UTC-4, and that UTC instant
            // is what Awards.iso formats for the comparison.
            val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3); set(Calendar.HOUR_OF_DAY, 18); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0) }
            assertEquals(Awards.iso(end.timeInMillis), made.endAt)
        } finally {
            TimeZone.setDefault(zone)
            DateTimeZone.setDefault(jodaZone)
        }
    }

    @Test
    fun tooDearChallengeShowsFailureAndMissingPictureIsRefused() {
        // Fills the form twice on one screen: first without a photo, then with one.
        val screen = newChallenge()
        fill(screen, cost = "3", photo = false)
        // Without a picture the form is refused locally with a toast.
        assertEquals("Please fill in all fields", AppRun.await { ShadowToast.getTextOfLatestToast() })
        fill(screen, cost = "3")
        // Cost 3 is more than the new user has, so the server refuses and the status says so.
        assertEquals("Not enough coins", status(screen))
        // The refused challenge must not appear in the user's list under this test's unique name.
        assertNull(Awards.call { getCompetition(Awards.bearer(me)) }.body()!!.firstOrNull { it.name == name })
    }

    @Test
    fun photoAsksForTheCameraWhenOnlyStorageIsGranted() {
        val screen = newChallenge()
        // Only storage is granted, so the camera permission is still missing when the photo is
        // chosen.
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.findViewById<View>(R.id.courseImage).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.choosePhotoBtn).performClick()
        // No capture intent may start yet; the safe calls also cover the case where nothing was
        // started at all.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).nextStartedActivityForResult?.intent?.action)
        val asked = shadowOf(screen).lastRequestedPermission
        // Only CAMERA is requested; the storage permissions already granted are not asked for
        // again.
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.CAMERA)
        // Delivers the system's answer by calling onRequestPermissionsResult with the recorded
        // request code. The capture then has to start on its own.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, AppRun.await { shadowOf(screen).nextStartedActivityForResult }.intent.action)
    }

    @Test
    fun galleryPictureWhoseProviderGivesNoFilePathKeepsItsAddress() {
        val screen = newChallenge()
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        screen.findViewById<View>(R.id.courseImage).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.chooseGalleryBtn).performClick()
        val gallery = AppRun.await { shadowOf(screen).nextStartedActivityForResult }
        // The picked image's provider answers with its id but no DATA column.
        val picked = Uri.parse("content://com.example.photos/images/7")
        // The cursor returned for the picked image has only an _id column, so no file path can be
        // read from it.
        shadowOf(screen.contentResolver).setCursor(picked, RoboCursor().apply { setColumnNames(listOf("_id")); setResults(arrayOf(arrayOf<Any>(7L))) })
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The fragment keeps the uri's own path instead; this uri's path is "/images/7".
        assertEquals("/images/7", Awards.fragment<NewChallengeFragment>(screen).filePath)
    }

    @Test
    fun turningTheScreenKeepsTheMembersListOverTheForm() {
        me = AppRun.signedIn(Awards.unique("Runner"))
        // A controller is kept rather than an activity, so screen.get() must be called again after
        // recreate to reach the new instance.
        val screen = Awards.newChallengeScreen(AppRun.start())
        // Tapping the members field opens MembersFragment over the form.
        tap(screen.get(), R.id.peopleChallenge)
        Awards.fragment<MembersFragment>(screen.get())
        // Recreates the activity as a rotation would.
        screen.recreate()
        Awards.idle()
        // Non-BaseFragment entries are filtered out; the order must be the form first and the
        // members list on top.
        assertEquals(listOf(NewChallengeFragment::class.java, MembersFragment::class.java),
            screen.get().supportFragmentManager.fragments.filterIsInstance<BaseFragment>().map { it.javaClass })
        Awards.fragment<MembersFragment>(screen.get())
    }
}
