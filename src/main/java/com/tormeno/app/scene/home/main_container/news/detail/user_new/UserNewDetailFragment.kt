/*
 * Shows one user's workout, which comes either from a news item or from a workout item in the
 * fragment arguments, and lets the user share it. Most details read the news item's uw first, fall
 * back to the workout item, and end at an empty or zero value. onViewCreated fills the texts and
 * listeners, then performMap creates the MapView. Once the map and its style are ready, performMap
 * draws the route and stores the map for the share button's snapshot. The lifecycle overrides
 * forward each event to the MapView, whose onCreate runs before getMapAsync.
 */
package com.tormeno.app.scene.home.main_container.news.detail.user_new

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.UserNewDetailModule
import com.tormeno.app.extension.load
import com.tormeno.app.model.news.NewsItemResponse
import com.tormeno.app.model.workout.MyWorkoutItem
import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardFragment
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.visible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import toothpick.Scope

/**
 * Acts as the scene's View and holds the presenter that the member injector fills; installModules
 * supplies the modules for that scope.
 */
class UserNewDetailFragment : BaseFragment(),
    Presentable<UserNewDetailScene.View, UserNewDetailScene.Presenter>, ModulesInstallable,
    UserNewDetailScene.View {

    @Inject
    override lateinit var presenter: UserNewDetailScene.Presenter

    /**
     * Read from the arguments on first access; the as? casts yield null when a key is absent, and
     * each builder at the bottom sets only one of the two items.
     */
    private val newItem by lazy { arguments?.getParcelable("new_item") as? NewsItemResponse }
    private val newItemWorkout by lazy { arguments?.getParcelable("new_item_workout") as? MyWorkoutItem }
    /**
     * getInt gives 0 for a missing key, so the news-item builder, which stores no place, yields 0
     * here; the workout builder stores -1 for a null place.
     */
    private val place by lazy { arguments?.getInt("place_of_leaderboard") }

    /**
     * Set when getMapAsync delivers the map; until then it is null and a share click on a visible
     * map does nothing.
     */
    private var mapboxMap: MapboxMap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_user_new_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to 0 when the fragment has no arguments at all.
        val place = place ?: 0
        val tvPlaceOfUsers = requireView().findViewById<MaterialTextView>(R.id.tvPlaceOfUsers)
        // Only a positive place is shown; 0 from the news builder and -1 from a null place both
        // hide the label.
        if (place > 0) {
            tvPlaceOfUsers.visible = true
            tvPlaceOfUsers.text = getString(R.string.place_of_user_text, this.place.toString())
        } else {
            tvPlaceOfUsers.visible = false
        }

        val btnShare = requireView().findViewById<MaterialButton>(R.id.btnShare)
        btnShare.setOnClickListener {
            // The map container is made visible in the style callback only when a route exists, so
            // only then is a snapshot taken; the snapshot arrives asynchronously and the share
            // starts from its callback.
            if (requireView().findViewById<View>(R.id.mapContainer).visible) {
                mapboxMap?.snapshot { bitmap ->
                    sharePalette(bitmap)
                }
            } else {
                sharePalette(null)
            }
        }

        val tvUserLeaderboard = requireView().findViewById<MaterialTextView>(R.id.tvUserLeaderboard)
        tvUserLeaderboard.setOnClickListener {
            // Replaces the content of the activity's newItemContainer with a leaderboard and
            // records it on the back stack, so Back returns to this detail.
            requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(requireActivity().findViewById<FrameLayout>(R.id.newItemContainer).id, LeaderboardFragment()).addToBackStack("LeaderboardFragment")
                .commit()
        }

        val userAvatar = requireView().findViewById<ImageView>(R.id.userAvatar)
        // The base address and the relative avatar path are joined, then the "///" joint becomes one slash
        val url = newItem?.uw?.avatar?.normal?.let {
            "https://media.backend.example///${it}".replace(
                "///",
                "/",
                false
            )
        }
            ?: newItemWorkout?.user?.avatar?.normal?.let {
                "https://media.backend.example///${it}".replace(
                    "///",
                    "/",
                    false
                )
            } ?: ""
        // An empty URL reaches load when neither item has an avatar path.
        userAvatar.load(url, R.drawable.ic_good_mood_emoticon)

        val tvDateWorkOut = requireView().findViewById<MaterialTextView>(R.id.tvDateWorkOut)

        // parseDate returns null for an empty or unparsable string, and that becomes an empty
        // label.
        tvDateWorkOut.text =
            parseDate(newItem?.uw?.endOfDayAt ?: newItemWorkout?.endOfDayAt ?: "") ?: ""

        val tvUserName = requireView().findViewById<MaterialTextView>(R.id.tvUserName)

        tvUserName.text = newItem?.uw?.name ?: newItemWorkout?.user?.name ?: ""

        val tvStartAt = requireView().findViewById<MaterialTextView>(R.id.tvStartAt)
        // Start and end are shown as local HH:mm through parseDateTime.
        tvStartAt.text = getString(
            R.string.start_at_value,
            parseDateTime(
                newItem?.uw?.startedAt ?: newItemWorkout?.startedAt ?: ""
            )
        )

        val tvEndAt = requireView().findViewById<MaterialTextView>(R.id.tvEndAt)
        tvEndAt.text = getString(
            R.string.end_at_value,
            parseDateTime(
                newItem?.uw?.endedAt ?: newItemWorkout?.endedAt ?: ""
            )
        )

        val tvDuration = requireView().findViewById<MaterialTextView>(R.id.tvDuration)
        // The duration is end minus start as HH:MM:SS, empty when either timestamp fails to parse.
        tvDuration.text = getString(
            R.string.duration_with_value,
            differentTime(
                newItem?.uw?.startedAt ?: newItemWorkout?.startedAt ?: "",
                newItem?.uw?.endedAt ?: newItemWorkout?.endedAt ?: ""
            )
        )

        val tvTrackedStatus = requireView().findViewById<MaterialTextView>(R.id.tvTrackedStatus)
        // The track message depends on either item carrying a non-empty coordinate string, the
        // same test performMap uses to show the map.
        tvTrackedStatus.text =
            getString(if (!newItem?.uw?.coordinates.isNullOrEmpty() || !newItemWorkout?.coordinates.isNullOrEmpty()) R.string.workout_track else R.string.no_workout_track)

        requireView().findViewById<AppCompatImageView>(R.id.imgArrowBack).setOnClickListener {
            // supportFinishAfterTransition closes the host activity, running the reverse of a
            // shared-element transition if one opened it.
            requireActivity().supportFinishAfterTransition()
        }

        performGoalDescription()

        // savedInstanceState is passed on so the MapView can restore its own state in onCreate.
        performMap(savedInstanceState)
    }

    /**
     * Builds the goal line from calories divided by 1,000,000 to one decimal and coins divided by
     * 1000 to two decimals; for example, coins 1500 gives 1.50.
     */
    private fun performGoalDescription() {
        val tvGoal = requireView().findViewById<MaterialTextView>(R.id.tvGoal)
        val calories =
            when (newItem?.uw?.calories ?: newItemWorkout?.calories ?: 0 > 0) {
                true -> String.format(
                    Locale.US,
                    "%.1f",
                    ((newItem?.uw?.calories ?: newItemWorkout?.calories ?: 1) / 1_000_000.0)
                )
                else -> "0"
            }
        val coins =
            when (newItem?.uw?.coins ?: newItemWorkout?.coins ?: 0 > 0) {
                true -> String.format(
                    Locale.US, "%.2f", ((newItem?.uw?.coins ?: newItemWorkout?.coins
                    ?: 1) / 1000.0)
                )
                else -> "0"
            }
        tvGoal.text = getString(
            R.string.goal_detail_descr,
            calories,
            coins
        )
    }

    /**
     * Calls onCreate on the MapView before requesting the map; the remaining lifecycle calls come
     * from the overrides below.
     */
    private fun performMap(savedInstanceState: Bundle?) {
        val mapView = requireView().findViewById<MapView>(R.id.mapView)

        mapView.onCreate(savedInstanceState)

        mapView.getMapAsync { mapboxMap ->
            this.mapboxMap = mapboxMap

            // All route drawing waits for the style to load, because the source and layer are
            // added to that style.
            mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11") { style ->

                requireView().findViewById<View>(R.id.mapContainer).visible =
                    !(newItem?.uw?.coordinates.isNullOrEmpty() && newItemWorkout?.coordinates.isNullOrEmpty())

                // With no coordinates on either item the map stays hidden and no source or layer
                // is added.
                if (newItem?.uw?.coordinates.isNullOrEmpty() && newItemWorkout?.coordinates.isNullOrEmpty()) return@setStyle

                // Points come as "lat:lng" pairs separated by "/"
                val coordinates = newItem?.uw?.coordinates ?: newItemWorkout?.coordinates

                // The elvis applies before the comparison, so this is (count or 1) > 1. For
                // example, "10.0:20.0/10.5:20.5" splits into two pairs and the camera fits both
                // with 50 pixels of padding, while a string without "/" has one part and takes the
                // zoom branch.
                if ((coordinates?.split("/")?.size) ?: 1 > 1) {
                    // Aligning camera to see the whole route
                    val bounds = LatLngBounds.Builder()
                        .includes(coordinates?.split("/")?.map {
                            LatLng(
                                it.split(":")
                                    .first().toDouble(), it.split(":").last().toDouble()
                            )
                        } ?: mutableListOf())
                        .build()
                    mapboxMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
                } else {
                    //If only single point - just focus camera on it
                    mapboxMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                coordinates?.split(":")?.first()?.toDouble() ?: 0.0,
                                coordinates?.split(":")?.last()?.toDouble() ?: 0.0
                            ), 16.0
                        )
                    )
                }

                // GeoJSON points take longitude first, so each pair's parts are swapped compared
                // with the LatLng calls above; a single pair gives a line with one point.
                val lineString = LineString.fromLngLats(coordinates?.split("/")?.map {
                    Point.fromLngLat(
                        it.split(":").last().toDouble(), it.split(":").first().toDouble()
                    )
                } ?: mutableListOf())

                // The layer below finds its data by the id line-source, so the source is added
                // before the layer.
                style.addSource(GeoJsonSource("line-source", FeatureCollection.fromFeatures(arrayOf(
                    Feature.fromGeometry(lineString)
                ))))

                // Draws the route 5 wide with round caps and joins in the app's primary color.
                style.addLayer(
                    LineLayer("linelayer", "line-source")
                        .withProperties(
                            lineCap(Property.LINE_CAP_ROUND),
                            lineJoin(Property.LINE_JOIN_ROUND),
                            lineWidth(5f),
                            lineColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.colorPrimary
                                )
                            )
                        )
                )
            }
        }
    }

    /**
     * With a null bitmap only text is shared. Otherwise the snapshot is saved into the device
     * image store under the title palette, and the returned string is parsed into the URI attached
     * as the stream.
     */
    private fun sharePalette(bitmap: Bitmap?) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        if (bitmap == null) {
            sendIntent.type = "text/plain"
        } else {
            val imgUrl = MediaStore.Images.Media.insertImage(
                requireContext().contentResolver,
                bitmap, "palette", "share palette"
            )
            val uri = Uri.parse(imgUrl)
            sendIntent.type = "image/png"
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        // The text extra is attached in both cases and repeats the name, calories and coins with
        // the same scaling and formatting as performGoalDescription.
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            getString(
                R.string.user_new_item_text,
                newItem?.uw?.name ?: newItemWorkout?.user?.name ?: "",
                when (newItem?.uw?.calories ?: newItemWorkout?.calories ?: 0 > 0) {
                    // Same scaling as on screen: 2,500,000 gives "2.5".
                    true -> String.format(
                        Locale.US,
                        "%.1f",
                        (newItem?.uw?.calories
                            ?: newItemWorkout?.calories
                            ?: 1) / 1_000_000.toDouble()
                    )
                    else -> "0"
                },
                when (newItem?.uw?.coins ?: newItemWorkout?.coins ?: 0 > 0) {
                    true -> String.format(
                        Locale.US,
                        "%.2f",
                        (newItem?.uw?.coins ?: newItemWorkout?.coins ?: 1) / 1000.toDouble()
                    )
                    else -> "0"
                }
            )
        )
        // The chooser lets the user pick the receiving app and uses the share string as its title.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share)))
    }

    override fun onResume() {
        super.onResume()
        // Each lifecycle override looks the MapView up again because the fragment keeps no
        // reference to it; the ?. call skips the forward when no view exists.
        view?.findViewById<MapView>(R.id.mapView)?.onResume()
    }

    override fun onStart() {
        super.onStart()
        view?.findViewById<MapView>(R.id.mapView)?.onStart()
    }

    override fun onStop() {
        super.onStop()
        view?.findViewById<MapView>(R.id.mapView)?.onStop()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<MapView>(R.id.mapView)?.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<MapView>(R.id.mapView)?.onLowMemory()
    }


    // The map is destroyed with the view it lives in: by onDestroy the view is already gone.
    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // After onDestroyView the view is null, so a save that happens then forwards nothing to
        // the map.
        view?.findViewById<MapView>(R.id.mapView)?.onSaveInstanceState(outState)
    }


    /**
     * Installs ApiModule and a UserNewDetailModule that receives this fragment into the given
     * scope.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            UserNewDetailModule(this)
        )
    }

    /**
     * Parses the timestamp with a literal Z in the default time zone and formats it with the
     * output_date_format resource. An empty or unparsable string logs the stack trace and returns
     * null.
     */
    private fun parseDate(time: String): String? {
        val outputPattern: String = getString(R.string.output_date_format)
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(outputPattern)
        var date: Date? = null
        var str: String? = null
        try {
            date = inputFormat.parse(time)
            str = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return str
    }

    /**
     * Both timestamps are parsed with the same pattern and zone. Example: 3,725,000 ms gives hours
     * 1, minutes 62 - 60 = 2 and seconds 3725 - 3720 = 5, printed as 01:02:05; hours are not
     * wrapped, so 26 hours prints 26.
     */
    private fun differentTime(start: String, end: String): String {
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        val sdf = SimpleDateFormat(inputPattern)
        val sdfSpan = SimpleDateFormat(inputPattern)
        return try {
            val mDate = sdf.parse(start)
            val mSpanDate = sdfSpan.parse(end)
            val timeInMilliseconds = mSpanDate.time - mDate.time

            String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeInMilliseconds),
                TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(timeInMilliseconds)
                ),
                TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(
                        timeInMilliseconds
                    )
                )
            )

        } catch (e: ParseException) {
            ""
        }
    }

    /**
     * Reads the time with the time_format resource pattern in UTC and prints it as HH:mm in the
     * device's zone. For example, 10:30 UTC shows as 12:30 on a device at UTC+2, and a failed
     * parse returns null.
     */
    private fun parseDateTime(time: String): String? {
        val inputPattern: String = getString(R.string.time_format)
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat("HH:mm")
        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
        var date: Date? = null
        var str: String? = null
        try {
            date = inputFormat.parse(time)
            outputFormat.timeZone = TimeZone.getDefault()
            str = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return str
    }

}

/**
 * Builds the fragment for a news item; no place is stored, so the place label stays hidden.
 */
fun Context.userNewItemInstance(storeItem: NewsItemResponse) = UserNewDetailFragment().apply {
    arguments = Bundle().apply {
        putParcelable("new_item", storeItem)
    }
}

/**
 * Builds the fragment for a workout item with its leaderboard place; a null place is stored as -1,
 * which hides the label.
 */
fun Context.userNewItemInstance(storeItem: MyWorkoutItem, place: Int?) = UserNewDetailFragment().apply {
    arguments = Bundle().apply {
        putParcelable("new_item_workout", storeItem)
        putInt("place_of_leaderboard", place ?: -1)
    }
}
