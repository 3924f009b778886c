/*
 * Drives a coach's course playlist: the course's row opens it, a confirmed delete removes one
 * video, and the add form picks a video after the storage permission and the gallery, uploads it
 * and lists it. Results are checked on the backend through AppRun.api and by downloading the
 * stored file. ShadowMediaPlayer supplies the picked video's duration. The Picked provider
 * supplies an entry with a display name but no file column, and a raw file the player knows
 * nothing of is uploaded after it.
 */
package com.tormeno.app.news

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.courses.add_new_video.AddNewVideoFragment
import com.tormeno.app.scene.home.main_container.courses.listing.CoursesListFragment
import com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistFragment
import com.tormeno.app.view.profile.ProfileFieldView
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Job 7: a course's playlist, deleting a video, and adding one with its upload progress. */
@RunWith(RobolectricTestRunner::class)
class CoursePlaylistTest {

    /**
     * The playlist RecyclerView inside the course playlist fragment.
     */
    private fun rows(activity: Activity): RecyclerView =
        NewsRun.fragment<CoursePlaylistFragment>(activity).requireView().findViewById(R.id.rvPlaylist)

    @Test
    fun deletesAVideoAfterAskingThenUploadsANewOne() {
        val coach = AppRun.signedIn(NewsRun.name("Coach"))
        val courseId = NewsRun.course(coach, "Mobility", "Hips", "Shoulders")
        val hub = NewsRun.hub()
        AppRun.await { hub.findViewById<View>(R.id.btnManageCourse).takeIf { it.visibility == View.VISIBLE } }.performClick()
        val activity = AppRun.open(AppRun.nextStarted(hub))
        NewsRun.row(NewsRun.fragment<CoursesListFragment>(activity).requireView().findViewById(R.id.rvCoursesCouch)).performClick()

        // Row 1 is the "Shoulders" video, as the dialog text confirms; clicking it asks before
        // deleting, and the positive button brings the list down to one row.
        NewsRun.row(rows(activity), 1).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Delete the video \"Shoulders\"?", shadowOf(ask).message.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.await { rows(activity).adapter!!.itemCount.takeIf { it == 1 } }

        // The storage permission is asked for first; once granted, the video gallery opens.
        NewsRun.fragment<CoursePlaylistFragment>(activity).requireView().findViewById<View>(R.id.imgAdd).performClick()
        NewsRun.fragment<AddNewVideoFragment>(activity)
        activity.findViewById<View>(R.id.courseImage).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
        shadowOf(AppRun.app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // The gallery must be a pick intent for any video type.
        val gallery = AppRun.await { shadowOf(activity).nextStartedActivityForResult }.intent
        assertEquals(Intent.ACTION_PICK to "video/*", gallery.action to gallery.type)

        // 64 KiB whose bytes repeat 0 to 255, so that the download can be compared byte for byte.
        val video = File(AppRun.app.cacheDir, "cooldown.mp4").apply { writeBytes(ByteArray(64 * 1024) { it.toByte() }) }
        // The player shadow reports 61 500 ms for this path; the backend record then holds 62, the
        // 61.5 s rounded to whole seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppRun.app, Uri.parse(video.path)), ShadowMediaPlayer.MediaInfo(61_500, 0))
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        activity.findViewById<ProfileFieldView>(R.id.videoName).setValue("Cool-down")
        activity.findViewById<ProfileFieldView>(R.id.videoDescription).setValue("Easy stretches")
        activity.findViewById<View>(R.id.btnContinue).performClick()

        AppRun.await { rows(activity).adapter!!.itemCount.takeIf { it == 2 } }
        // Every log line under this tag is parsed as an integer percentage, and the last one must
        // be 100.
        val progress = ShadowLog.getLogsForTag("Upload Progress:").map { it.msg.toInt() }
        assertTrue(progress.toString(), progress.isNotEmpty() && progress.last() == 100)
        // The course's newest video on the backend is the upload.
        val sent = runBlocking { AppRun.api.getVideoForCourse("Bearer $coach", courseId) }.body()!!.last()
        assertEquals("Cool-down" to 62, sent.name to sent.duration)
        // Fetches the stored file at the server address plus the normal-quality path; its bytes
        // must equal those of the picked file.
        val stored = OkHttpClient().newCall(Request.Builder().url(AppRun.server.url() + sent.video!!.normal).build()).execute()
        assertArrayEquals(video.readBytes(), stored.body!!.bytes())

        // An entry whose provider has no file column leaves the form usable; a video the player
        // cannot read still goes up, as 0 s long.
        Robolectric.setupContentProvider(Picked::class.java, "com.tormeno.picked")
        val raw = File(AppRun.app.cacheDir, "raw.bin").apply { writeBytes(ByteArray(1024)) }
        NewsRun.fragment<CoursePlaylistFragment>(activity).requireView().findViewById<View>(R.id.imgAdd).performClick()
        NewsRun.fragment<AddNewVideoFragment>(activity)
        // The provider entry is picked first and the raw file second; no permission answer is
        // given, since storage was granted above.
        for (picked in listOf(Uri.parse("content://com.tormeno.picked/video/7"), Uri.fromFile(raw))) {
            activity.findViewById<View>(R.id.courseImage).performClick()
            shadowOf(activity).receiveResult(AppRun.await { shadowOf(activity).nextStartedActivityForResult }.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
        activity.findViewById<ProfileFieldView>(R.id.videoName).setValue("Raw")
        activity.findViewById<ProfileFieldView>(R.id.videoDescription).setValue("Unreadable")
        activity.findViewById<View>(R.id.btnContinue).performClick()
        AppRun.await { rows(activity).adapter!!.itemCount.takeIf { it == 3 } }
        val unread = runBlocking { AppRun.api.getVideoForCourse("Bearer $coach", courseId) }.body()!!.last()
        assertEquals("Raw" to 0, unread.name to unread.duration)
        NewsRun.dropCourses(coach)
    }

    /** A provider whose entries carry a name but no file column, as many pickers give. */
    class Picked : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns one row with only DISPLAY_NAME, "clip.mp4", so a reader looking for
         * a file-path column finds none.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("clip.mp4")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
