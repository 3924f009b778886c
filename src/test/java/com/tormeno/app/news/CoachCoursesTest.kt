/*
 * Drives a coach through the course-management screen opened from the news hub. courses() opens
 * it, and list() and field() find the listing and the form views. One test builds a course through
 * the form, with the category dialog and a camera picture, and checks the validation toasts on the
 * way. The other edits and then deletes a course made beforehand through NewsRun.course, checking
 * the listed rows after each step. Toasts are reset before each checked click so that the latest
 * toast belongs to that click.
 */
package com.tormeno.app.news

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.courses.listing.CoursesActivity
import com.tormeno.app.scene.home.main_container.courses.listing.CoursesListFragment
import com.tormeno.app.scene.home.main_container.courses.new_course.NewCourseCouchFragment
import com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistFragment
import com.tormeno.app.view.profile.ProfileFieldView
import org.junit.Assert.assertEquals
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

/** Job 6: a coach lists own courses, creates one (picture and category), edits one and deletes one. */
@RunWith(RobolectricTestRunner::class)
class CoachCoursesTest {

    /**
     * Waits until the hub shows the manage-courses button, clicks it and opens the activity it
     * started, which must be CoursesActivity.
     */
    private fun courses(): Activity {
        val hub = NewsRun.hub()
        AppRun.await { hub.findViewById<View>(R.id.btnManageCourse).takeIf { it.visibility == View.VISIBLE } }.performClick()
        return AppRun.open(AppRun.nextStarted(hub)).also { assertEquals(CoursesActivity::class.java, it.javaClass) }
    }

    private fun list(activity: Activity): RecyclerView =
        NewsRun.fragment<CoursesListFragment>(activity).requireView().findViewById(R.id.rvCoursesCouch)

    /**
     * Form fields are ProfileFieldView instances looked up on the whole activity, so the form
     * fragment's view must be in place.
     */
    private fun field(activity: Activity, id: Int) = activity.findViewById<ProfileFieldView>(id)

    @Test
    fun createsACourseWithPictureAndCategory() {
        val coach = AppRun.signedIn(NewsRun.name("Coach"))
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = courses()
        // A new coach has no courses, so the empty-state view shows.
        AppRun.await { activity.findViewById<View>(R.id.tvEmpty).takeIf { it.visibility == View.VISIBLE } }

        activity.findViewById<View>(R.id.imgAdd).performClick()
        NewsRun.fragment<NewCourseCouchFragment>(activity)
        field(activity, R.id.courseName).setValue("Hill runs")
        field(activity, R.id.courseDescription).setValue("Six weeks of hills.")
        field(activity, R.id.courseCostOfCourse).setValue("12")
        // Each pass clicks the category field and reads the latest alert dialog; the cast to
        // AlertDialog? keeps a missing dialog as null.
        AppRun.await {
            field(activity, R.id.courseCategory).findViewById<View>(R.id.longContainer).performClick()
            ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?
        }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog with its positive button sets the category to "Running".
        AppRun.await { field(activity, R.id.courseCategory).getValue().takeIf { it == "Running" } }

        // The picture comes from the camera, through the chooser dialog; the camera permission is
        // asked for first. A camera left without a photo gives no picture, so the form asks for
        // all fields.
        activity.findViewById<View>(R.id.courseImage).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.CAMERA))
        // The permissions are granted on the app shadow as well as answered, so the second picture
        // click below opens the chooser with no new request.
        shadowOf(AppRun.app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.choosePhotoBtn).performClick()
        // A cancelled camera returns no data and leaves the form without a picture.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        ShadowToast.reset()
        activity.findViewById<View>(R.id.btnContinue).performClick()
        assertEquals(activity.getString(R.string.all_field_error), ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.courseImage).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.choosePhotoBtn).performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        // The camera's EXTRA_OUTPUT URI names the target by its last path segment; three bytes
        // written under that name in filesDir act as the photo before the OK result.
        File(AppRun.app.filesDir, camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!).writeBytes(byteArrayOf(7, 7, 7))
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)

        // A cost that is no whole number is refused the same way.
        field(activity, R.id.courseCostOfCourse).setValue("12.5")
        ShadowToast.reset()
        activity.findViewById<View>(R.id.btnContinue).performClick()
        assertEquals(activity.getString(R.string.all_field_error), ShadowToast.getTextOfLatestToast())
        field(activity, R.id.courseCostOfCourse).setValue("12")
        // With cost "12" every field passes, and the form returns to the listing, whose row shows
        // the name, "12 beans" and zero earnings and sales.
        activity.findViewById<View>(R.id.btnContinue).performClick()
        val row = NewsRun.row(list(activity))
        assertEquals(listOf("Hill runs", "12 beans", "0 beans earned • 0 sold"), AppRun.texts(row))
        NewsRun.dropCourses(coach)
    }

    @Test
    fun editsThenDeletesACourse() {
        NewsRun.course(AppRun.signedIn(NewsRun.name("Coach")), "Core basics")
        val activity = courses()
        // Recreated (e.g. on rotation), the screen keeps one list, which loads again.
        val recreated = Robolectric.buildActivity(CoursesActivity::class.java, activity.intent).setup().recreate().get()
        // Recreation must not add a second listing fragment.
        assertEquals(1, recreated.supportFragmentManager.fragments.count { it is CoursesListFragment })
        assertTrue("Core basics" in AppRun.texts(NewsRun.row(list(recreated))))
        // The original activity stays usable: its row opens the playlist, whose edit icon opens
        // the filled form.
        NewsRun.row(list(activity)).performClick()
        NewsRun.fragment<CoursePlaylistFragment>(activity).requireView().findViewById<View>(R.id.imgEdit).performClick()
        AppRun.await { NewsRun.fragments(activity).firstOrNull { it is NewCourseCouchFragment && it.view != null } }
        // The form shows the course as NewsRun.course made it: the name, "About" plus the name,
        // cost 5 and the Running category.
        assertEquals(listOf("Core basics", "About Core basics", "5", "Running"),
            listOf(R.id.courseName, R.id.courseDescription, R.id.courseCostOfCourse, R.id.courseCategory).map { field(activity, it).getValue() })
        // In edit mode the continue button reads "Save".
        assertEquals("Save", activity.findViewById<TextView>(R.id.btnContinue).text.toString())
        field(activity, R.id.courseName).setValue("Core strength")
        field(activity, R.id.courseCostOfCourse).setValue("8")
        activity.findViewById<View>(R.id.btnContinue).performClick()
        // Waits for the edited name, then checks the new cost, with the row's texts as the failure
        // message.
        val edited = AppRun.await { NewsRun.row(list(activity)).takeIf { "Core strength" in AppRun.texts(it) } }
        assertTrue(AppRun.texts(edited).toString(), "8 beans" in AppRun.texts(edited))

        edited.performClick()
        NewsRun.fragment<CoursePlaylistFragment>(activity).requireView().findViewById<View>(R.id.imgDelete).performClick()
        // The ?. lets the empty view be missing while the screen changes; the wait ends only when
        // it shows and the adapter holds no rows.
        AppRun.await { activity.findViewById<View>(R.id.tvEmpty)?.takeIf { it.visibility == View.VISIBLE && list(activity).adapter!!.itemCount == 0 } }
    }
}
