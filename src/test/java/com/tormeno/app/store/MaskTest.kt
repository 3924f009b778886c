/*
 * Tests the mask screen: a photo is picked from the gallery, uploaded, and its mask shown once the
 * server has it. choose opens the screen, answers its ACTION_PICK with a file URI in the app's
 * files dir and returns the screen; pick adds a signed-in user and waits for the processing text.
 * Success is told by Glide's target tag on the mask image, failure by the mask_error toast with
 * the processing text hidden again.
 */
package com.tormeno.app.store

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.auth.AuthActivity
import com.tormeno.app.scene.mask.maskIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MaskTest {

    /** Opens the mask screen as maskIntent does and picks [bytes] as the photo from the gallery; null picks a file that is gone. */
    private fun choose(bytes: ByteArray?): Activity {
        val screen = AppRun.open(AppRun.app.maskIntent("female"))
        screen.findViewById<View>(R.id.choosePhotoBtn).performClick()
        val pick = AppRun.nextStarted(screen)
        assertEquals(Intent.ACTION_PICK, pick.action)
        // With null nothing is written here, so the URI names a file this test never created.
        val photo = File(screen.filesDir, "photo.jpg").apply { if (bytes != null) writeBytes(bytes) }
        // Delivers the pick result as the gallery would, which starts the upload.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        return screen
    }

    /** As [choose] for a signed-in user, then waits for processing. */
    private fun pick(bytes: ByteArray): Activity {
        AppRun.signedIn("Masked")
        val screen = choose(bytes)
        // The processing text turning visible means the upload has started.
        AppRun.await { (screen.findViewById<View>(R.id.processingText).visibility == View.VISIBLE).takeIf { it } }
        return screen
    }

    @Test
    fun aPickedPhotoIsUploadedAndItsMaskShownOnceReady() {
        // Four fixed leading bytes followed by 64 zero bytes.
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte()) + ByteArray(64)
        val screen = pick(jpeg)
        val image = screen.findViewById<View>(R.id.maskImage)
        // Waits until Glide has put its target tag on the view, which it does once a load into
        // that view has begun.
        AppRun.await { image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.processingText).visibility)
    }

    @Test
    fun aFileThatIsNoImageGetsNoMask() {
        val screen = pick("not an image".toByteArray())
        assertNotNull(AppRun.await { ShadowToast.getTextOfLatestToast() })
        assertEquals(screen.getString(R.string.mask_error), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.processingText).visibility)
    }

    @Test
    fun aPhotoThatCannotBeSentShowsTheError() {
        AppRun.signedIn("Unsent")
        val screen = choose(null)
        assertNotNull(AppRun.await { ShadowToast.getTextOfLatestToast() })
        assertEquals(screen.getString(R.string.mask_error), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.processingText).visibility)
    }

    @Test
    fun anUploadRefusedForAnEndedSessionSignsOut() {
        AppRun.signedIn("Ended")
        // Replaces the stored token with one the server does not know, so the upload is refused.
        AppRun.accountManager.setToken("ended")
        val screen = choose(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte()) + ByteArray(64))
        // The refused session makes the screen start the sign-in activity next.
        assertEquals(AuthActivity::class.java.name, AppRun.nextStarted(screen).component!!.className)
    }
}
