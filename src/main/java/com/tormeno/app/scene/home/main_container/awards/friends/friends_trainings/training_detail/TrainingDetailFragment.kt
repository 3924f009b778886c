/*
 * Shows one workout: onViewCreated reads a WorkoutResponse from the arguments, fills the step,
 * calorie, coin, avatar and duration views, and draws the route on a Mapbox map. The map path runs
 * in stages. getMapAsync leads to onMapReady, which sets a style. Once the style loads, the
 * presenter is asked for the route and calls back drawMap with the points, or logout on a
 * token-expiry status. onMapReady reads the lateinit workout, so it depends on onViewCreated
 * storing it before the map callback arrives.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.gms.common.api.GoogleApiClient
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
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.TrainingDetailModule
import com.tormeno.app.model.friends.WorkoutResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.utils.TimeUtils
import com.tormeno.app.view.home.DailyAchievementsView
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import toothpick.Scope

class TrainingDetailFragment : BaseFragment(), Presentable<TrainingDetailScene.View, TrainingDetailScene.Presenter>,
    ModulesInstallable, TrainingDetailScene.View, View.OnClickListener, OnMapReadyCallback {

    @Inject
    override lateinit var presenter: TrainingDetailScene.Presenter

    private var fitApiClient: GoogleApiClient? = null

    /**
     * Null until onMapReady stores it; drawMap uses safe calls, so points that arrive without a
     * map draw nothing.
     */
    var mapboxMap: MapboxMap? = null

    /**
     * Set in onViewCreated from the arguments and read by onMapReady for the workout id.
     */
    private lateinit var workout: WorkoutResponse

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_training_detail, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().run {
            // The map loads asynchronously, so mapboxMap stays null until onMapReady runs.
            findViewById<MapView>(R.id.map).getMapAsync(this@TrainingDetailFragment::onMapReady)
            findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener(this@TrainingDetailFragment)
        }

        arguments?.getParcelable<WorkoutResponse>("workout")!!.let {

            // The arguments must hold a WorkoutResponse under the key that trainingDetailInstance
            // writes, or the !! throws.
            workout = it
            requireView().apply {
                // Steps are shown in thousands with integer division, e.g. 12,345 shows "12"; null
                // or zero shows "0".
                findViewById<DailyAchievementsView>(R.id.stepContainer).setValue(
                    if ((it.steps ?: 0) == 0)
                        "0" else (it.steps!! / 1000).toString()
                )

                // Shown only when steps is non-zero, divided by 1,000,000 to one decimal, e.g.
                // 2,500,000 shows "2.5"; Locale.US keeps the decimal point a dot on every device.
                findViewById<DailyAchievementsView>(R.id.fireContainer).setValue(
                    if ((it.steps ?: 0) == 0)
                        "0" else String.format(Locale.US, "%.1f", it.calories?.div(1000000.0))
                )

                // Coins are divided by 1000 to three decimals, e.g. 1,500 shows "1.500"; zero,
                // negative or null coins show "0".
                findViewById<MaterialTextView>(R.id.sptsCount).text =
                    if ((it.coins ?: 0) > 0) String.format(Locale.US, "%.3f", it.coins!! / 1000.0) else "0"

                // replace turns the "///" joiner into one slash between host and avatar path.
                // The emoticon shows while the image loads.
                Glide.with(requireContext())
                    .load("https://stage.api.example///${it.avatar?.normal}".replace("///", "/"))
                    .placeholder(R.drawable.ic_good_mood_emoticon).into(findViewById<ImageView>(R.id.userAvatar))

                // The duration is set only when both timestamps exist and TimeUtils.getMillisecond
                // returns non-null for each; otherwise the time view is left untouched.
                it.startedAt?.let { startedAt -> TimeUtils.getMillisecond(startedAt) }
                    ?.let { start ->
                        it.endedAt?.let { endedAt -> TimeUtils.getMillisecond(endedAt) }?.let { stop ->
                            val pastTime = stop - start

                            // Minutes and seconds are remainders after whole hours and minutes,
                            // e.g. 3,725,000 ms gives 1 h, 62 - 60 = 2 min and 3,725 - 3,720 = 5
                            // s, shown "01:02:05"; hours do not wrap at 24.
                            findViewById<DailyAchievementsView>(R.id.timeContainer).setValue(
                                String.format(
                                    "%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(pastTime),
                                    TimeUnit.MILLISECONDS.toMinutes(pastTime) - TimeUnit.HOURS.toMinutes(
                                        TimeUnit.MILLISECONDS.toHours(pastTime)
                                    ),
                                    TimeUnit.MILLISECONDS.toSeconds(pastTime) - TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(
                                            pastTime
                                        )
                                    )
                                )
                            )
                        }
                    }
            }
        }
    }


    /**
     * If finishing or starting the auth screen throws, logout runs again after a second and keeps
     * retrying while a fragment manager holds the fragment; once it is removed the retries stop.
     */
    override fun logout() {

        try {
            // The hosting activity is finished before the auth screen starts, so going back does
            // not return here.
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            if (fragmentManager != null) Handler().postDelayed({ logout() }, 1000)
        }
    }

    override fun onClick(v: View?) {

        // Views are matched by identity with the back button in the current view; only that button
        // gets this listener here.
        when (v) {
            view?.findViewById<View>(R.id.backBtn) -> {
                requireFragmentManager().popBackStack()
            }
        }
    }

    /**
     * The style loads asynchronously after this; once it has loaded, the route points are
     * requested.
     */
    override fun onMapReady(mapboxMap: MapboxMap) {
        this.mapboxMap = mapboxMap
        // Sources and layers can only be added to a loaded style, which is why the route request
        // waits for this callback.
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11") {
            presenter.loadMapPoint(workout.id ?: "")
        }
    }

    /**
     * LatLngBounds.Builder needs at least two points to build, so a shorter route leaves the
     * camera where it is.
     */
    override fun drawMap(location: List<LatLng>) {

        val boundsBuilder = LatLngBounds.Builder().includes(location)
        // Padding of 50 px keeps the outer points off the map edges; every point, not just the
        // ends, goes into the bounds.
        if (location.size > 1) mapboxMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50))



        // GeoJSON points take longitude first, so each LatLng is reordered for Point.fromLngLat;
        // the route becomes one LineString feature under "line-source".
        mapboxMap?.style?.let { loadedStyle ->
            loadedStyle.addSource(
                GeoJsonSource(
                    "line-source",
                    FeatureCollection.fromFeatures(
                        arrayOf(
                            Feature.fromGeometry(
                                LineString.fromLngLats(
                                    location.map { Point.fromLngLat(it.longitude, it.latitude) })
                            )
                        )
                    )
                )
            )
        }



        // The layer finds its data by the "line-source" id, so it is added after the source.
        mapboxMap?.style?.addLayer(
            LineLayer("linelayer", "line-source").withProperties(
                PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                PropertyFactory.lineWidth(5f),
                PropertyFactory.lineColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            )
        )

    }

    override fun installModules(scope: Scope) {
        // The presenter factory later takes its view, executor, API and account manager from this
        // same scope.
        scope.installModules(
            ApiModule(),
            TrainingDetailModule(this)
        )
    }

}
