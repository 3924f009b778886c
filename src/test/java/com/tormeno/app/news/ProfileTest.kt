/*
 * Tests the settings screen reached from the user hub, where the profile fields are edited and the
 * avatar is changed. profile() opens the hub, taps settings, opens the next activity and waits for
 * ProfileFragment to have a view. server() reads the profile straight from the API with the user's
 * token, so the asserts see what was really stored, not what the form shows. The gallery tests set
 * permissions on the shadow application and answer the picker's intent with receiveResult.
 * NoPathGallery answers queries with a cursor that has only an _id column and keeps that cursor so
 * a test can check it was closed.
 */
package com.tormeno.app.news

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.widget.NumberPicker
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.profile.ProfileActivity
import com.tormeno.app.scene.home.profile.ProfileFragment
import com.tormeno.app.view.profile.ProfileFieldView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job 11: editing the profile (name, weight, height, gender) and changing the avatar. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private fun profile(): Activity {
        val hub = NewsRun.hub()
        hub.findViewById<View>(R.id.tvSettings).performClick()
        // Waiting for the fragment's view makes sure the fields exist before a test reads or sets
        // them.
        return AppRun.open(AppRun.nextStarted(hub)).also { NewsRun.fragment<ProfileFragment>(it) }
    }

    private fun field(activity: Activity, id: Int) = activity.findViewById<ProfileFieldView>(id)

    private fun server(token: String) = runBlocking { AppRun.api.getProfile("Bearer $token") }.body()!!

    @Test
    fun editsTheProfileOnlyWhenEveryFieldIsFilled() {
        val name = NewsRun.name("Sam")
        val token = AppRun.signedIn(name)
        val screen = profile()
        // The name field fills only after the profile loads, so wait until it shows the name used
        // at sign-up.
        AppRun.await { field(screen, R.id.nameField).getValue().takeIf { it == name } }
        // A new user starts at 70 weight, 175 height and Male; the email is compared with the
        // server's own value.
        assertEquals(listOf("70", "175", "Male", server(token).email),
            listOf(R.id.weightField, R.id.heightField, R.id.genderField, R.id.emailField).map { field(screen, it).getValue() })

        // One empty field is enough to be told, and nothing is sent.
        field(screen, R.id.nameField).setValue("Samantha")
        // The name was already changed; clearing only the height must be enough for save to
        // refuse.
        field(screen, R.id.heightField).setValue("")
        screen.findViewById<View>(R.id.saveBtn).performClick()
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast())

        field(screen, R.id.heightField).setValue("168")
        field(screen, R.id.weightField).setValue("61.6")
        // Tapping the field's long container opens an alert dialog whose view is a NumberPicker.
        field(screen, R.id.genderField).findViewById<View>(R.id.longContainer).performClick()
        val picker = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (shadowOf(picker).view as NumberPicker).value = 1
        // Index 1, confirmed with the positive button, becomes "Female", which the next line waits
        // for.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.await { field(screen, R.id.genderField).getValue().takeIf { it == "Female" } }
        // The server still has the old name, so editing fields alone sends nothing until save.
        assertEquals(name, server(token).name)
        screen.findViewById<View>(R.id.saveBtn).performClick()
        // Saving is asynchronous, so poll the server until the new name appears.
        val saved = AppRun.await { server(token).takeIf { it.name == "Samantha" } }
        // A weight of 61.6 comes back from the server as 62, and the gender is stored in lower
        // case.
        assertEquals(listOf(62, 168, "female"), listOf(saved.weight, saved.height, saved.gender))
    }

    @Test
    fun changesTheAvatarFromTheGallery() {
        val token = AppRun.signedIn(NewsRun.name("Pat"))
        // With storage granted, tapping the photo title goes straight to the chooser; the next
        // test shows the other path.
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = profile()
        screen.findViewById<View>(R.id.changePhotoTitle).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.chooseGalleryBtn).performClick()
        // The gallery is started for a result, and that same intent is used to deliver the answer.
        val gallery = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK to "image/*", gallery.action to gallery.type)
        // A real four-byte file gives a file Uri that the screen can read and upload.
        val photo = File(AppRun.app.cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The upload is asynchronous; wait until the server profile has a normal avatar URL.
        assertNotNull(AppRun.await { server(token).avatar?.normal })
    }

    /** Storage is asked for before the chooser opens, whatever else was granted before. */
    @Test
    fun asksForStorageBeforeThePhotoChooserWhenOnlyTheCameraIsGranted() {
        AppRun.signedIn(NewsRun.name("Cam"))
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.CAMERA)
        val screen = profile()
        screen.findViewById<View>(R.id.changePhotoTitle).performClick()
        // The first permission asked for must be storage, even though the camera is already
        // granted.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(screen).lastRequestedPermission?.requestedPermissions?.first())
        // The safe call covers both no dialog at all and a dialog without the gallery button:
        // either way the chooser is not open yet.
        assertNull(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.chooseGalleryBtn))
    }

    /** A gallery that gives a picked image no file path: the Uri's own path is sent, the screen stays and the cursor is closed. */
    @Test
    fun aPickedImageWithNoFilePathLeavesTheScreenAndClosesTheCursor() {
        AppRun.signedIn(NewsRun.name("Kim"))
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Registers the provider under the authority gallery.example, so the content Uri below is
        // answered by NoPathGallery.
        Robolectric.setupContentProvider(NoPathGallery::class.java, "gallery.example")
        val screen = profile()
        screen.findViewById<View>(R.id.changePhotoTitle).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.chooseGalleryBtn).performClick()
        val gallery = shadowOf(screen).nextStartedActivityForResult.intent
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery.example/images/7")))
        // The screen must close the cursor it queried, even though it found no path column.
        assertTrue(NoPathGallery.cursor!!.isClosed)
        assertFalse(screen.isFinishing)
    }

    /** Recreated (a rotation), the screen keeps one profile form, filled again. */
    @Test
    fun aRecreatedScreenHasOneProfileForm() {
        val name = NewsRun.name("Ren")
        AppRun.signedIn(name)
        // recreate() tears down and rebuilds the activity, as a rotation does; adding the fragment
        // again on every create would leave two forms.
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().recreate().get()
        AppRun.await { field(screen, R.id.nameField).getValue().takeIf { it == name } }
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is ProfileFragment })
    }
}

/** A gallery whose rows have no file path column, as a document provider's. */
class NoPathGallery : ContentProvider() {
    override fun onCreate() = true
    /**
     * Each query builds a new one-row cursor with only an _id column (value 7) and stores it in
     * the companion for the test to inspect.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(7)) }.also { cursor = it }
    override fun getType(uri: Uri) = "image/jpeg"
    /**
     * Writes are not used by the tests: insert gives null, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        /**
         * The last cursor handed out; being in the companion, it stays until the next query
         * replaces it.
         */
        var cursor: Cursor? = null
    }
}
