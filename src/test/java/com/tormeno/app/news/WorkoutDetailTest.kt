/*
 * Seeds an avatar and a workout with a three-point route, then opens the hub's first training row
 * to reach the workout's detail screen. It checks that screen's texts, the route line on the map
 * and the share intent, with the German locale set and restored in finally. It then reads the
 * user's place from the screen, opens the leaderboard fragment, and checks that row's texts and
 * the avatar address that Glide was asked to load. Back on the arrow, it waits until no
 * leaderboard fragment is left, children included.
 */
package com.tormeno.app.news

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Locale

/** Jobs 3 and 4: one's own workout in detail (values, route map, share text), then the leaderboard. */
@RunWith(RobolectricTestRunner::class)
class WorkoutDetailTest {

    @Test
    fun ownWorkoutShowsItsValuesRouteAndShareTextThenTheLeaderboard() {
        val name = NewsRun.name("Walker")
        // The avatar gives the leaderboard row a picture address, and the three latitude/longitude
        // points give the map a route to draw.
        AppRun.signedIn(name).let { NewsRun.avatar(it); NewsRun.workout(it, 4_000_000, 55.75 to 37.61, 55.76 to 37.62, 55.77 to 37.63) }
        val hub = NewsRun.hub()
        NewsRun.row(hub.findViewById(R.id.rvTraining)).performClick()
        val detail = AppRun.open(AppRun.nextStarted(hub))

        val default = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)      // figures keep their decimal point in any locale
        try {
            // The map container becomes visible only once the workout has loaded, so later reads
            // see a filled screen.
            AppRun.await { detail.findViewById<View>(R.id.mapContainer).takeIf { it.visibility == View.VISIBLE } }
            val texts = AppRun.texts(detail.window.decorView)
            assertTrue(texts.toString(), texts.containsAll(listOf(name, "Burned 140.0 kcal and earned 0.57 beans", "The route of this workout was tracked")))
            // The place is one or more digits with no leading zero.
            assertTrue(texts.toString(), texts.any { it.matches(Regex("Your place in the leaderboard: [1-9][0-9]*")) })
            var map: MapboxMap? = null
            detail.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
            // The map arrives through the getMapAsync callback; a style layer named "linelayer"
            // shows the route line was added.
            AppRun.await { map?.style?.getLayer("linelayer") }
            assertNotNull(map!!.cameraUpdate)

            // The share carries the map picture and the same figures as the screen.
            // Robolectric has no media store: the picture it is given goes to a file.
            val picture = File(AppRun.app.cacheDir, "map.jpg")
            // Anything written to this media Uri goes into the file, so its length afterwards
            // shows that picture bytes were written.
            shadowOf(AppRun.app.contentResolver).registerOutputStream(Uri.parse("content://media/external/images/media/1"), picture.outputStream())
            detail.findViewById<View>(R.id.btnShare).performClick()
            // The share is wrapped in a chooser; the real intent is its EXTRA_INTENT.
            val share = AppRun.nextStarted(detail).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("$name burned 140.0 kcal and earned 0.57 beans", share.getStringExtra(Intent.EXTRA_TEXT))
            assertEquals("image/png", share.type)
            assertEquals("content://media/external/images/media/1", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
            assertTrue(picture.length() > 0)
        } finally {
            Locale.setDefault(default)
        }

        // Read after the locale is restored; the number is the text after ": ".
        val place = AppRun.texts(detail.window.decorView).first { it.startsWith("Your place") }.substringAfter(": ").toInt()
        detail.findViewById<View>(R.id.tvUserLeaderboard).performClick()
        val board = NewsRun.fragment<LeaderboardFragment>(detail)
        // Places count from 1 and rows from 0: place 3 gives position 2, and row() then waits for
        // at least three rows.
        val row = NewsRun.row(board.requireView().findViewById<RecyclerView>(R.id.rvLeaderboard), place - 1)
        // The leaderboard shows beans with three decimals (0.574), where the detail screen shows
        // two.
        assertEquals(listOf("$place", name, "140.0 kcal", "0.574 beans"), AppRun.texts(row))
        val avatar = NewsRun.loaded(row.findViewById(R.id.imgAvatar))
        // The address must be https, a host, then /files/ and one path segment.
        assertTrue(avatar.toString(), avatar!!.matches(NewsRun.pictureAddress))
        board.requireView().findViewById<View>(R.id.imgArrowBack).performClick()
        // Closing is asynchronous, so wait until no LeaderboardFragment is left among the
        // fragments, child fragments included.
        AppRun.await { NewsRun.fragments(detail).none { it is LeaderboardFragment }.takeIf { it } }
    }
}
