package com.tormeno.app.news

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.NumberPicker
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.profile.ProfileFragment
import com.tormeno.app.view.profile.ProfileFieldView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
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
        return AppRun.open(AppRun.nextStarted(hub)).also { NewsRun.fragment<ProfileFragment>(it) }
    }

    private fun field(activity: Activity, id: Int) = activity.findViewById<ProfileFieldView>(id)

    private fun server(token: String) = runBlocking { AppRun.api.getProfile("Bearer $token") }.body()!!

    @Test
    fun editsTheProfileOnlyWhenEveryFieldIsFilled() {
        val name = NewsRun.name("Sam")
        val token = AppRun.signedIn(name)
        val screen = profile()
        AppRun.await { field(screen, R.id.nameField).getValue().takeIf { it == name } }
        assertEquals(listOf("70", "175", "Male", server(token).email),
            listOf(R.id.weightField, R.id.heightField, R.id.genderField, R.id.emailField).map { field(screen, it).getValue() })

        // One empty field is enough to be told, and nothing is sent.
        field(screen, R.id.nameField).setValue("Samantha")
        field(screen, R.id.heightField).setValue("")
        screen.findViewById<View>(R.id.saveBtn).performClick()
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast())

        field(screen, R.id.heightField).setValue("168")
        field(screen, R.id.weightField).setValue("61.6")
        field(screen, R.id.genderField).findViewById<View>(R.id.longContainer).performClick()
        val picker = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (shadowOf(picker).view as NumberPicker).value = 1
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.await { field(screen, R.id.genderField).getValue().takeIf { it == "Female" } }
        assertEquals(name, server(token).name)
        screen.findViewById<View>(R.id.saveBtn).performClick()
        val saved = AppRun.await { server(token).takeIf { it.name == "Samantha" } }
        assertEquals(listOf(62, 168, "female"), listOf(saved.weight, saved.height, saved.gender))
    }

    @Test
    fun changesTheAvatarFromTheGallery() {
        val token = AppRun.signedIn(NewsRun.name("Pat"))
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = profile()
        screen.findViewById<View>(R.id.changePhotoTitle).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.chooseGalleryBtn).performClick()
        val gallery = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK to "image/*", gallery.action to gallery.type)
        val photo = File(AppRun.app.cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertNotNull(AppRun.await { server(token).avatar?.normal })
    }
}
