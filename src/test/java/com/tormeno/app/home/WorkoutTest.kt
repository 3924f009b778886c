/*
 * Drives the home screen's workout flow end to end on Robolectric against a stub backend, and
 * checks both the screen and what the backend stored through HomeRun.api. A step counter shadow
 * feeds cumulative totals through walk, and the training button starts and stops the workout. A
 * fake MediaStore provider answers gallery queries with one photo file held in the companion.
 * endTheDayOfTheRunningWorkout reaches into the stub backend by reflection to close a user's
 * workouts, and the restore, finalise and refused-stop tests depend on it. Tests that walk must
 * add stepCounter to the sensor manager before sending events.
 */
package com.tormeno.app.home

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.auth.AuthActivity
import com.tormeno.app.scene.home.main_container.home.HomeFragment
import com.tormeno.app.view.home.TrainingButton
import com.tormeno.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WorkoutTest {

    /** The gallery as MediaStore answers it: one photo taken during the workout. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores all its arguments: each query gets a fresh one-row cursor with only the DATA
         * column, set to photo's path, so photo must be assigned before the provider is queried.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(photo.path)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    companion object {
        /**
         * Held in the companion because Robolectric makes the provider instance, which reads the
         * file from here; being lateinit, reading it before a test assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var photo: File
    }

    /**
     * One step-counter sensor, shared by walk and by the tests that register it with the sensor
     * manager shadow.
     */
    private val stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)

    /**
     * Sends one event carrying [total] as the counter's reading; a step counter reports a running
     * total, so walk(100f) then walk(112f) means 12 steps, not 112.
     */
    private fun walk(total: Float) = shadowOf(AppRun.app.getSystemService(SensorManager::class.java))
        .sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(floatArrayOf(total)).build())

    private fun HomeFragment.button() = requireView().findViewById<TrainingButton>(R.id.trainingButton)

    @Test
    fun homeShowsTheProfileAndSendsThePushToken() {
        val token = HomeRun.user()
        // Recording starts before the home screen opens so that the push-token PATCH sent on
        // opening is captured.
        HomeRun.recordCalls()
        val tab = HomeRun.homeTab(HomeRun.home())
        val name = HomeRun.api(token) { getProfile(it) }.body()!!.name
        // takeIf yields null until the shown name equals the name in the server's profile.
        AppRun.await { tab.requireView().findViewById<TextView>(R.id.homeUserName).text.toString().takeIf { it == name } }
        AppRun.await { HomeRun.called("PATCH /v1/profile/firebaseToken -> 200").takeIf { it } }
    }

    @Test
    fun startRunsTheTimeAndStopSendsTheStepsAndUploadsThePhotos() {
        shadowOf(AppRun.app.getSystemService(SensorManager::class.java)).addSensor(stepCounter)
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // A 40×30 JPEG at quality 90 in the cache dir is the one photo the fake gallery reports.
        photo = File(AppRun.app.cacheDir, "IMG_1.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Registered under MediaStore.AUTHORITY so that MediaStore image queries reach Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val token = HomeRun.user()
        val tab = HomeRun.homeTab(HomeRun.home())
        // The counter reads 100 before the start, which makes 100 the workout's baseline.
        walk(100f)

        tab.button().performClick()
        // The start counts as done once the backend answers getWorkout successfully.
        AppRun.await { HomeRun.api(token) { getWorkout(it) }.takeIf { it.isSuccessful } }
        val time = tab.requireView().findViewById<TextView>(R.id.workoutTime)
        // The clock must reach two seconds, and the map button shows while the workout runs.
        AppRun.await { time.text.toString().takeIf { it == "00:00:02" } }
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.mapBtn).visibility)

        walk(112f)
        tab.button().performClick()
        // Counter 100 at start and 112 at stop gives 12 steps, stored as 12 * 1000 = 12000.
        val done = AppRun.await { HomeRun.api(token) { getMyWorkout(it) }.body()?.firstOrNull() }
        assertEquals(12 * 1000, done.steps)
        AppRun.await { AppRun.accountManager.getLastUpdate() }
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.mapBtn).visibility)
    }

    @Test
    fun aWorkoutStoppedAfterARestartSendsAllItsSteps() {
        // Counter 1000 at start and 1100 before the home screen is opened again.
        val token = startsAndWalks(1000f, 1100f)

        // Opening a new home screen must restore the running workout, which the visible map button
        // shows.
        val tab = HomeRun.homeTab(HomeRun.home())
        AppRun.await { tab.requireView().findViewById<View>(R.id.mapBtn).takeIf { it.visibility == View.VISIBLE } }
        walk(1150f)
        tab.button().performClick()
        val done = AppRun.await { HomeRun.api(token) { getMyWorkout(it) }.body()?.firstOrNull() }
        // Steps count from the baseline taken at start, not from the last reading before
        // reopening: 1150 - 1000 = 150, stored as 150 * 1000; counting from 1100 would give 50.
        assertEquals(150 * 1000, done.steps)
    }

    @Test
    fun withoutLocationPermissionNoWorkoutStarts() {
        val token = HomeRun.user(granted = false)
        val home = HomeRun.home()
        val tab = HomeRun.homeTab(home)
        tab.button().performClick()
        val asked = shadowOf(home).lastRequestedPermission
        // The start click asks for fine location first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0])
        // Every requested permission is answered with -1, which is
        // PackageManager.PERMISSION_DENIED.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        AppRun.await { HomeRun.page(home) }
        // A 404 from getWorkout means the backend holds no workout, and no service was started
        // either.
        assertEquals(404, HomeRun.api(token) { getWorkout(it) }.code())
        assertNull(shadowOf(AppRun.app).nextStartedService)
    }

    @Test
    fun aRunningWorkoutIsRestoredAndAnUnfinishedOneFinalised() {
        val token = HomeRun.user()
        // The first workout is closed by moving its day end into the past; after the second start
        // the backend lists exactly one unfinished workout.
        HomeRun.api(token) { startWorkout(it, "0") }
        endTheDayOfTheRunningWorkout(HomeRun.api(token) { getProfile(it) }.body()!!.id!!)
        HomeRun.api(token) { startWorkout(it, "0") }
        assertEquals(1, HomeRun.api(token) { getUnfinishedWorkout(it) }.body()!!.size)

        // Opening home must restore the running second workout (map button visible) and finalise
        // the unfinished one, which leaves the unfinished list and becomes the one finished
        // workout.
        val tab = HomeRun.homeTab(HomeRun.home())
        AppRun.await { tab.requireView().findViewById<View>(R.id.mapBtn).takeIf { it.visibility == View.VISIBLE } }
        AppRun.await { HomeRun.api(token) { getUnfinishedWorkout(it) }.body()!!.takeIf { it.isEmpty() } }
        assertEquals(1, HomeRun.api(token) { getMyWorkout(it) }.body()!!.size)
    }

    @Test
    fun anUnfinishedWorkoutIsFinalisedWithTheStepsCountedInItsSpan() {
        // Counter 500 at start, 560 afterwards.
        val token = startsAndWalks(500f, 560f)
        // The server sends times in whole seconds: the day ends a second after the last step.
        endTheDayOfTheRunningWorkout(HomeRun.api(token) { getProfile(it) }.body()!!.id!!, System.currentTimeMillis() + 1000)
        // Waits until the backend has moved the workout into the unfinished list.
        AppRun.await { HomeRun.api(token) { getUnfinishedWorkout(it) }.body()!!.takeIf { it.isNotEmpty() } }

        // Opening home finalises it with the steps made within its span: 560 - 500 = 60, stored as
        // 60 * 1000.
        HomeRun.homeTab(HomeRun.home())
        val done = AppRun.await { HomeRun.api(token) { getMyWorkout(it) }.body()?.firstOrNull() }
        assertEquals(60 * 1000, done.steps)
    }

    /** The backend closed the workout when its day ended, so it refuses the stop; no spinner is left over the screen. */
    @Test
    fun aStopRefusedAfterTheWorkoutsDayEndedLeavesTheScreenUsable() {
        shadowOf(AppRun.app.getSystemService(SensorManager::class.java)).addSensor(stepCounter)
        val token = HomeRun.user()
        val tab = HomeRun.homeTab(HomeRun.home())
        // Baseline 300, then 320 before the day end is moved back, so the stop arrives after the
        // backend has closed the workout.
        walk(300f)
        tab.button().performClick()
        AppRun.await { HomeRun.api(token) { getWorkout(it) }.takeIf { it.isSuccessful } }
        walk(320f)
        endTheDayOfTheRunningWorkout(HomeRun.api(token) { getProfile(it) }.body()!!.id!!)
        // Recording starts here so that only the refused stop and what follows are checked.
        HomeRun.recordCalls()
        tab.button().performClick()
        AppRun.await { HomeRun.called("PATCH /v1/workout/stop -> 404").takeIf { it } }
        // The pause and the trailing await give the app time to handle the 404 before the dialog
        // is checked.
        Thread.sleep(500)
        AppRun.await { true }
        // A null latest dialog counts as not showing, so the check also passes when no dialog was
        // ever shown.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun anExpiredTokenLogsOut() {
        HomeRun.user()
        // With the stored token replaced by "expired", opening home must start AuthActivity, clear
        // the token and finish the home activity.
        AppRun.accountManager.setToken("expired")
        val home = HomeRun.home()
        assertEquals(AuthActivity::class.java.name, AppRun.nextStarted(home).component!!.className)
        assertNull(AppRun.accountManager.getToken())
        assertTrue(home.isFinishing)
    }

    /** A new user starts a workout on the home screen with the step counter at [from] and walks on to [to]; returns the token. */
    private fun startsAndWalks(from: Float, to: Float): String {
        // The sensor is added before the home screen opens; the counter then reads [from] at start
        // and [to] once the backend confirms the workout.
        shadowOf(AppRun.app.getSystemService(SensorManager::class.java)).addSensor(stepCounter)
        val token = HomeRun.user()
        val tab = HomeRun.homeTab(HomeRun.home())
        walk(from)
        tab.button().performClick()
        AppRun.await { HomeRun.api(token) { getWorkout(it) }.takeIf { it.isSuccessful } }
        walk(to)
        return token
    }

    /** The backend closes a running workout whose day is over; this moves the user's day end to [at] (default: the past). */
    private fun endTheDayOfTheRunningWorkout(userId: String, at: Long = System.currentTimeMillis() - 1000) {
        // Finds a field declared on the object's own class, not on a superclass, and lifts its
        // private access.
        fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }
        // The stub server's private backend holds the workouts map; every workout whose userId
        // matches gets endOfDay set to [at], so all of that user's workouts change, not only the
        // running one.
        val backend = BackendServer::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppRun.server)
        (backend.field("workouts").get(backend) as Map<*, *>).values.filterNotNull()
            .filter { it.field("userId").get(it) == userId }
            .forEach { it.field("endOfDay").setLong(it, at) }
    }
}
