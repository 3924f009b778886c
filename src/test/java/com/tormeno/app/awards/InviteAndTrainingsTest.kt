/*
 * Tests inviting a phone contact and browsing a friend's workouts. Contacts replaces the platform
 * contacts provider with two fixed people. invitesAPhoneContact goes from the friends page to the
 * invite screen, filters by search and sends one invite. palsWorkouts seeds a friend with one
 * finished workout through the API and opens that friend's workouts; the tests then open it and
 * read its fields and the route drawn on its map. One test changes the default time zone and
 * restores it in finally, and the last one recreates both activities and counts their fragments.
 */
package com.tormeno.app.awards

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.di.module.home.Coordinates
import com.tormeno.app.di.module.home.CoordinatesItem
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsFragment
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.FriendsTrainingsActivity
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.friendsListIntent
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail.TrainingDetailFragment
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.TrainingsListFragment
import com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactActivity
import com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class InviteAndTrainingsTest {

    /** The phone's contacts: two people, one number each. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                addRow(arrayOf(1L, "Ann Lee", "+1 555-0101"))
                addRow(arrayOf(2L, "Bob Roe", "+1 555-0202"))
            }
        /**
         * Only query is used; the other operations change nothing and report null or zero rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Shows activity page 3 so that FriendsFragment has a view, then returns its list.
     */
    private fun friends(home: android.app.Activity): RecyclerView {
        Awards.activityPage(home, 3)
        return Awards.fragment<FriendsFragment>(home).requireView().findViewById(R.id.friendRecyclerView)
    }

    @Test
    fun invitesAPhoneContact() {
        AppRun.signedIn(Awards.unique("Runner"))
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        // The permission is granted before start, so the invite screen can read contacts when it
        // opens.
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val home = AppRun.start()
        friends(home)
        home.findViewById<View>(R.id.addFriendsBtn).performClick()
        // The add button starts the invite screen by intent; open builds that activity from the
        // intent.
        val invite = AppRun.open(shadowOf(home).nextStartedActivity)
        assertEquals(InviteContactActivity::class.java, invite.javaClass)
        val list = invite.findViewById<RecyclerView>(R.id.rvInviteUser)
        // Waits for the first contact to be listed, so the search acts on a loaded list.
        Awards.rowWith(list, "Ann Lee")
        invite.findViewById<EditText>(R.id.tvSearch).setText("Bob")
        // Only the matching contact survives the search; its row texts are name and number joined
        // by a space.
        assertEquals(listOf("Bob Roe +1 555-0202"), AppRun.await { Awards.texts(list).takeIf { it.size == 1 } })
        Awards.item(list, 0)!!.performClick()
        // Tapping the contact sends the invite, and a toast confirms it.
        assertEquals("Invitation sent", AppRun.await { ShadowToast.getTextOfLatestToast() })
    }

    /** Signs in, befriends a pal whose one finished workout went along [route], and opens the pal's workouts from the friends list. */
    private lateinit var me: String
    /**
     * palsWorkouts sets this, and the time zone test later uses it to ask the server for that
     * pal's workouts.
     */
    private lateinit var palId: String

    private fun palsWorkouts(route: List<CoordinatesItem>): android.app.Activity {
        me = AppRun.signedIn(Awards.unique("Runner"))
        val palName = Awards.unique("Pal")
        val pal = AppRun.signUp(palName)
        palId = Awards.idOf(pal)
        // The pal asks and the request is accepted at once, so the pal is already a friend when
        // the list loads.
        Awards.friendRequest(pal, me, accept = true)
        // Start, coordinates, stop, in that order, leaves the pal with one finished workout
        // carrying route.
        Awards.call {
            startWorkout(Awards.bearer(pal), "0")
            updateWorkoutCoordinates(Awards.bearer(pal), Coordinates(route))
            stopWorkout(Awards.bearer(pal), 5_000_000)
        }
        val home = AppRun.start()
        Awards.rowWith(friends(home), palName).performClick()
        // Tapping the pal's row starts the workouts screen by intent rather than swapping a
        // fragment.
        val trainings = AppRun.open(shadowOf(home).nextStartedActivity)
        assertEquals(FriendsTrainingsActivity::class.java, trainings.javaClass)
        return trainings
    }

    /** The points of the route line that the workout detail's map draws, as (lat, lon). */
    private fun drawnRoute(detail: View): List<List<Double>> {
        var map: MapboxMap? = null
        // The callback stores the map; the await then repeats until its style exists and holds the
        // source named line-source.
        detail.findViewById<MapView>(R.id.map).getMapAsync { map = it }
        val line = AppRun.await { map?.style?.getSource("line-source") as GeoJsonSource? }
        // GeoJSON points store longitude first, so each point is read back as latitude then
        // longitude to match the order of CoordinatesItem; only the first feature is read.
        return (line.featureCollection.features()!![0].geometry() as LineString).coordinates().map { listOf(it.latitude(), it.longitude()) }
    }

    @Test
    fun friendsWorkoutsAndOneWorkoutsRoute() {
        val route = listOf(CoordinatesItem(50.45, 30.52), CoordinatesItem(50.46, 30.53), CoordinatesItem(50.47, 30.51))
        val trainings = palsWorkouts(route)
        // The pal has one workout, so the list is expected to show one row.
        Awards.rows(trainings.findViewById(R.id.friendsListRecyclerView), 1)[0].performClick()

        val detail = Awards.fragment<TrainingDetailFragment>(trainings).requireView()
        // Each field is a container, and the text sits in its inner value view.
        fun shown(id: Int) = detail.findViewById<View>(id).findViewById<android.widget.TextView>(R.id.value).text.toString()
        assertEquals("5000", shown(R.id.stepContainer))
        // The pattern accepts only 00:00:00 through 00:00:09, so the workout has to last under ten
        // seconds.
        assertTrue(shown(R.id.timeContainer).matches(Regex("00:00:0\\d")))
        assertEquals(route.map { listOf(it.lat, it.lon) }, drawnRoute(detail))
    }

    @Test
    fun routeOfASinglePointIsDrawn() {
        val trainings = palsWorkouts(listOf(CoordinatesItem(50.45, 30.52)))
        Awards.rows(trainings.findViewById(R.id.friendsListRecyclerView), 1)[0].performClick()
        // A one-point route is still drawn, as a line holding that single point.
        assertEquals(listOf(listOf(50.45, 30.52)), drawnRoute(Awards.fragment<TrainingDetailFragment>(trainings).requireView()))
    }

    @Test
    fun workoutsEndIsShownInTheDevicesZone() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+13:00"))
        try {
            val trainings = palsWorkouts(listOf(CoordinatesItem(50.45, 30.52)))
            val shown = Awards.rows(trainings.findViewById(R.id.friendsListRecyclerView), 1)[0]
                .findViewById<android.widget.TextView>(R.id.date).text.toString()
            // The expected text is built from the server's endedAt, which is parsed as an ISO
            // instant and formatted in the device zone.
            val endedAt = Awards.call { getFriendListRequest(Awards.bearer(me), palId) }.body()!![0].endedAt!!
            // Under Robolectric the platform's clock (behind "Today") starts near 1970, so the time itself is shown.
            val local = SimpleDateFormat("MMM dd\nHH:mm:ss").format(Date.from(Instant.parse(endedAt)))
            assertTrue(shown, shown == "Today" || shown == local)
        } finally {
            // Restores the zone so that GMT+13 doesn't reach other tests.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun recreatedScreensKeepOneListEach() {
        AppRun.signedIn(Awards.unique("Runner"))
        // recreate rebuilds the activity as after a configuration change; a count of two would
        // mean restoring added a fragment next to the saved one.
        val invite = Robolectric.buildActivity(InviteContactActivity::class.java).setup().recreate().get()
        assertEquals(1, invite.supportFragmentManager.fragments.count { it is InviteContactsFragment })
        assertNotNull(invite.findViewById<RecyclerView>(R.id.rvInviteUser).adapter)
        // friendsListIntent gets a value that no test creates, so only the fragment count and the
        // adapter are checked, not the rows.
        val trainings = Robolectric.buildActivity(FriendsTrainingsActivity::class.java, AppRun.app.friendsListIntent("nobody")).setup().recreate().get()
        assertEquals(1, trainings.supportFragmentManager.fragments.count { it is TrainingsListFragment })
        assertNotNull(trainings.findViewById<RecyclerView>(R.id.friendsListRecyclerView).adapter)
    }
}
