/*
 * Tests the user hub that opens from the home screen's avatar. It checks the hub's texts for the
 * user and a seeded workout, where each entry leads, the invite share, the close button, and
 * logging out. opens() taps a view and returns the class name of the activity started next, so
 * each link is checked by class name only. The time zone test changes the JVM default zone and
 * restores it in finally, because later tests in the same process read that default. The recreate
 * test counts the hub's top-level fragments after a rebuild.
 */
package com.tormeno.app.news

import android.content.Intent
import android.view.View
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.auth.AuthActivity
import com.tormeno.app.scene.home.main_container.wallet.WalletActivity
import com.tormeno.app.scene.home.profile.ProfileActivity
import com.tormeno.app.scene.home.user.UserGeneralActivity
import com.tormeno.app.scene.home.user.UserGeneralFragment
import com.tormeno.app.scene.my_couses.MyCoursesActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/** Job 10: the user hub: profile summary, own workouts, balance, courses, invite, settings and log out. */
@RunWith(RobolectricTestRunner::class)
class UserHubTest {

    private fun opens(hub: android.app.Activity, id: Int): String {
        hub.findViewById<View>(id).performClick()
        return AppRun.nextStarted(hub).component!!.className
    }

    @Test
    fun showsTheUserAndOpensEachPart() {
        val name = NewsRun.name("Hiker")
        AppRun.signedIn(name).let { NewsRun.workout(it, 4_000_000) }
        val hub = NewsRun.hub()
        assertEquals(UserGeneralActivity::class.java, hub.javaClass)
        val row = NewsRun.row(hub.findViewById(R.id.rvTraining))
        assertTrue(AppRun.describe(hub), name in AppRun.texts(hub.window.decorView))
        // For the 4 000 000-step workout, the hub row shows 140.0 kcal and beans with two
        // decimals, 0.57.
        assertTrue(AppRun.texts(row).toString(), "$name burned 140.0 kcal and earned 0.57 beans" in AppRun.texts(row))
        // The workout's day is the UTC day (it started with gmtOffset 0), and the date shows that day.
        val today = SimpleDateFormat("MMMM, dd yyyy").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        // The expected date is formatted in UTC, the day the workout was recorded under.
        assertTrue(AppRun.texts(row).toString(), today in AppRun.texts(row))

        assertEquals(WalletActivity::class.java.name, opens(hub, R.id.tvBeansBalance))
        assertEquals(MyCoursesActivity::class.java.name, opens(hub, R.id.imgCourses))
        assertEquals(ProfileActivity::class.java.name, opens(hub, R.id.tvSettings))
        hub.findViewById<View>(R.id.tvInviteFriends).performClick()
        // The invite is wrapped in a chooser, so the share intent itself is read from
        // EXTRA_INTENT.
        val invite = AppRun.nextStarted(hub).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(hub.getString(R.string.shared_text), invite.getStringExtra(Intent.EXTRA_TEXT))
        hub.findViewById<View>(R.id.imgClose).performClick()
        assertTrue(hub.isFinishing)
    }

    @Test
    fun logOutEndsTheSessionAndOpensSignIn() {
        val token = AppRun.signedIn(NewsRun.name("Leaver"))
        val hub = NewsRun.hub()
        hub.findViewById<View>(R.id.imgLogout).performClick()
        assertEquals(AuthActivity::class.java.name, AppRun.nextStarted(hub).component!!.className)
        assertTrue(hub.isFinishing)
        // Another of the hub's calls may meet the ended session first and open sign-in before the account is gone.
        AppRun.await { (AppRun.accountManager.getToken() == null).takeIf { it } }
        // The old token now gets 401, so the session ended on the server and was not only cleared
        // on the device.
        assertEquals(401, runBlocking { AppRun.api.getProfile("Bearer $token") }.code())
    }

    /** The server sends UTC: a device in New York, whose workouts carry its offset, sees its own day on the workout. */
    @Test
    fun aWorkoutShowsItsDayInTheDevicesZone() {
        // Keep the JVM default so the finally block can restore it for the tests that follow.
        val zone = TimeZone.getDefault()
        val newYork = TimeZone.getTimeZone("America/New_York")
        TimeZone.setDefault(newYork)
        try {
            val token = AppRun.signedIn(NewsRun.name("Owl"))
            runBlocking {
                // The offset is sent in seconds: New York's offset in milliseconds divided by
                // 1000, for example −18 000 when it is five hours behind UTC.
                AppRun.api.startWorkout("Bearer $token", (newYork.getOffset(System.currentTimeMillis()) / 1000).toString())
                AppRun.api.stopWorkout("Bearer $token", 1_000)
            }
            val row = NewsRun.row(NewsRun.hub().findViewById(R.id.rvTraining))
            // The expected day is New York's, which can differ from the UTC day in the evening
            // hours.
            val today = SimpleDateFormat("MMMM, dd yyyy").apply { timeZone = newYork }.format(Date())
            assertTrue(AppRun.texts(row).toString(), today in AppRun.texts(row))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** Recreated (a rotation), the hub keeps one hub screen, filled again. */
    @Test
    fun aRecreatedHubHasOneHubScreen() {
        val name = NewsRun.name("Turner")
        AppRun.signedIn(name)
        val hub = Robolectric.buildActivity(UserGeneralActivity::class.java).setup().recreate().get()
        // Wait until the rebuilt hub shows the user's name again, so the count below sees the
        // filled screen.
        AppRun.await { (name in AppRun.texts(hub.window.decorView)).takeIf { it } }
        assertEquals(1, hub.supportFragmentManager.fragments.count { it is UserGeneralFragment })
    }
}
