/*
 * Follows a workout from the home tab. startWorkout signs a user in, clicks training, catches the
 * started LocationTrackingService intent and runs the service with it; this must come first, since
 * it sets every field the other helpers use. walk feeds two GPS fixes, sentRoute polls the server
 * workout until the second point appears, and stopWorkout clicks training again, checks that the
 * service was stopped and destroys it. The tests check the notification, the uploaded route and
 * the closed scope; the map dialog's timer, bounds and line; and sharing the route picture through
 * the file provider.
 */
package com.tormeno.app.home

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.HomeActivity
import com.tormeno.app.scene.home.main_container.home.HomeFragment
import com.tormeno.app.scene.home.main_container.map_dialog.MapDialogFragment
import com.tormeno.app.scene.share_map.ShareMapFragment
import com.tormeno.app.utils.LocationTrackingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import toothpick.Toothpick
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RouteTest {

    /**
     * Set only by startWorkout and read by every other helper, so it must run first in each test.
     */
    private lateinit var token: String
    private lateinit var home: HomeActivity
    private lateinit var tab: HomeFragment
    private lateinit var service: ServiceController<LocationTrackingService>

    /** Starts a workout on the home tab, then runs the tracking service it starts, as Android would. */
    private fun startWorkout() {
        token = HomeRun.user()
        home = HomeRun.home()
        tab = HomeRun.homeTab(home)
        tab.requireView().findViewById<View>(R.id.trainingButton).performClick()
        // Waits for the service start the training click recorded.
        val started = AppRun.await { shadowOf(AppRun.app).nextStartedService }
        assertEquals(LocationTrackingService::class.java.name, started.component!!.className)
        // Robolectric records the start request but does not run the service, so it is built from
        // the same intent and started with flags 0 and start id 1.
        service = Robolectric.buildService(LocationTrackingService::class.java, started).create().startCommand(0, 1)
    }

    /** The device reports two positions. */
    private fun walk() {
        // The second point is north and east of the first, so it becomes the north-east corner of
        // the route bounds checked in the map test.
        listOf(52.52 to 13.405, 52.521 to 13.406).forEach { (lat, lon) ->
            shadowOf(AppRun.app.getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = lat; longitude = lon; accuracy = 5f
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                }
            )
        }
    }

    /**
     * coordinates joins "lat:lon" pairs with "/". Waiting for the second pair means both fixes
     * reached the server.
     */
    private fun sentRoute() = AppRun.await { HomeRun.api(token) { getWorkout(it) }.body()?.coordinates?.takeIf { "52.521:13.406" in it } }

    private fun stopWorkout() {
        tab.requireView().findViewById<View>(R.id.trainingButton).performClick()
        // The second training click must stop the same service class.
        val stopped = AppRun.await { shadowOf(AppRun.app).nextStoppedService }
        assertEquals(LocationTrackingService::class.java.name, stopped.component!!.className)
        // Destroying the controller runs the service's teardown, as Android would after the stop.
        service.destroy()
    }

    @Test
    fun aWorkoutRecordsAndSendsItsRouteUntilItStops() {
        startWorkout()
        // The service must run in the foreground with the location-tracking text.
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals(AppRun.app.getString(R.string.location_tracking), shadowOf(notification).contentText)
        walk()
        // The route must begin with the first fix followed by a separator.
        assertTrue(sentRoute().startsWith("52.52:13.405/"))
        stopWorkout()
        assertFalse(LocationTrackingService.isRunning)
        // The service's scope closed with it: opening one under its name makes a new root scope.
        assertNull(Toothpick.openScope(service.get()).parentScope)
        // Closes the scope just opened so it does not carry into later tests.
        Toothpick.closeScope(service.get())
    }

    @Test
    fun theMapDialogShowsTheTimeAndDrawsTheRouteAsItGrows() {
        startWorkout()
        // The map button shows only once the workout runs, so it is awaited before the click.
        AppRun.await { tab.requireView().findViewById<View>(R.id.mapBtn).takeIf { it.visibility == View.VISIBLE } }!!.performClick()
        val dialog = AppRun.await { tab.childFragmentManager.fragments.firstOrNull { it is MapDialogFragment && it.view != null } }
        val view = dialog.requireView()
        assertTrue(view.findViewById<TextView>(R.id.tvStartedAt).text.startsWith("Started at "))
        val duration = view.findViewById<TextView>(R.id.tvDurationValue)
        val shown = duration.text.toString()
        // Waits for the duration text to change, which shows the timer ticking.
        AppRun.await { duration.text.toString().takeIf { it != shown } }

        var map: MapboxMap? = null
        view.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        walk()
        // The camera must fit the route, whose north-east corner is the second fix.
        AppRun.await { map?.cameraUpdate?.bounds?.takeIf { it.northEast == LatLng(52.521, 13.406) } }
        // Waits until any source from line-source-2 to line-source-1000 exists in the map style.
        AppRun.await { (2..1000).firstOrNull { map!!.style?.getSource("line-source-$it") != null } }

        view.findViewById<View>(R.id.btnClose).performClick()
        // Closing must remove the dialog before the workout is stopped.
        AppRun.await { dialog.takeIf { !it.isAdded } }
        stopWorkout()
    }

    @Test
    fun theRouteIsSharedAsAPictureThroughTheFileProviderAndBackClosesIt() {
        startWorkout()
        walk()
        sentRoute()
        stopWorkout()
        // Stopping the workout must bring up the share page on home, carrying a "Map" argument.
        val share = AppRun.await { home.supportFragmentManager.fragments.firstOrNull { it is ShareMapFragment && it.view != null } }
        assertTrue(share.requireArguments().containsKey("Map"))

        share.requireView().findViewById<View>(R.id.shareMap).performClick()
        val chooser = AppRun.await { shadowOf(home).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, whose EXTRA_STREAM holds the picture's uri.
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The uri's authority is the app's own package.
        assertEquals("com.tormeno.app", uri.authority)
        // The shared picture must be a non-empty file in filesDir under the uri's last segment.
        assertTrue(File(AppRun.app.filesDir, uri.lastPathSegment!!).length() > 0)

        home.onBackPressed()
        // Back must remove the share page and leave home running.
        AppRun.await { home.supportFragmentManager.fragments.none { it is ShareMapFragment }.takeIf { it } }
        assertFalse(home.isFinishing)
    }
}
