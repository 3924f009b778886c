/*
 * Buys a catalogue course for a learner through the API, then follows the hub to the
 * bought-courses list and on to that course's preview. Checks that a recreated list screen holds
 * one list fragment and that the preview hides the buy button for an owned course.
 */
package com.tormeno.app.news

import android.view.View
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemActivity
import com.tormeno.app.scene.my_couses.MyCoursesActivity
import com.tormeno.app.scene.my_couses.MyCoursesFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 9: the courses one bought, each opening its preview as owned (no "Buy"). */
@RunWith(RobolectricTestRunner::class)
class MyCoursesTest {

    @Test
    fun boughtCourseOpensAsOwned() {
        val me = AppRun.signedIn(NewsRun.name("Learner"))
        NewsRun.workout(me, 7_000_000)     // earns 1.005 beans
        // Courses come grouped, so they are flattened to find "Couch to 5K" by name, and paying
        // for it must succeed.
        runBlocking {
            val course = AppRun.api.getCourse("Bearer $me").body()!!.flatMap { it.courses!! }.first { it.name == "Couch to 5K" }
            assertTrue(AppRun.api.payForCourse("Bearer $me", course.id!!).isSuccessful)
        }
        val hub = NewsRun.hub()
        hub.findViewById<View>(R.id.tvCourses).performClick()
        val mine = AppRun.open(AppRun.nextStarted(hub))
        assertEquals(MyCoursesActivity::class.java, mine.javaClass)
        // Recreated (e.g. on rotation), the screen keeps one list, which loads again.
        val recreated = Robolectric.buildActivity(MyCoursesActivity::class.java, mine.intent).setup().recreate().get()
        assertEquals(1, recreated.supportFragmentManager.fragments.count { it is MyCoursesFragment })
        // The row shows the course name, then its length in minutes and its category.
        assertEquals(listOf("Couch to 5K", "0 min • Running"), AppRun.texts(NewsRun.row(recreated.findViewById(R.id.rvMyCourses))))

        val row = NewsRun.row(mine.findViewById(R.id.rvMyCourses))
        assertEquals(listOf("Couch to 5K", "0 min • Running"), AppRun.texts(row))
        row.performClick()
        val preview = AppRun.open(AppRun.nextStarted(mine))
        assertEquals(PreviewItemActivity::class.java, preview.javaClass)
        // Waits until the preview's texts include the course name before the buy button is
        // checked.
        AppRun.await { AppRun.texts(preview.window.decorView).takeIf { "Couch to 5K" in it } }
        assertEquals(View.GONE, preview.findViewById<View>(R.id.btnBuy).visibility)
    }
}
