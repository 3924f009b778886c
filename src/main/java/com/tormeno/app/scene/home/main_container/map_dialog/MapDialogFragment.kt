package com.tormeno.app.scene.home.main_container.map_dialog

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.google.android.material.textview.MaterialTextView
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.android.gestures.StandardScaleGestureDetector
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
import com.tormeno.app.utils.LocationTrackingService

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

/**
 * millis is elapsed time already counted before opening. A null startAt shows the current time as
 * the start. Both are kept in arguments, so a dialog the system restores gets them back.
 */
class MapDialogFragment() : DialogFragment(), OnMapReadyCallback, LocationTrackingService.LocationUpdateListener {

    constructor(startAt: Long?, millis: Long) : this() {
        arguments = Bundle().apply { putSerializable("startAt", startAt); putLong("millis", millis) }
    }

    val startAt: Long? get() = arguments?.getSerializable("startAt") as Long?
    val millis: Long get() = arguments?.getLong("millis") ?: 0

    var timeInMillis: Long = 0
    private var previousSource: List<Point>? = null
    private var isScaled = false
    var timer: Timer? = null
    private var map: MapboxMap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.map_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this dialog so route updates arrive in locationChange.
        LocationTrackingService.listener = this
        val mapView: MapView? = view.findViewById(R.id.mapView)
        mapView?.getMapAsync(this)

        view.findViewById<AppCompatImageView>(R.id.btnClose).setOnClickListener {
            dismissAllowingStateLoss()
        }

        view.findViewById<MaterialTextView>(R.id.tvStartedAt).text =
            getString(R.string.start_at_value, getDate(startAt ?: Calendar.getInstance().timeInMillis, "hh:mmaa"))

        timer = Timer()
        timeInMillis = millis
        // The first tick runs at once (delay 0), and later ticks follow every 1000 ms. Each tick
        // adds one second and re-renders.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                timeInMillis += 1000
                // Example: 3,725,000 ms formats as 01:02:05. Minutes and seconds subtract the
                // whole hours and minutes already shown. Views are only touched on the main thread.
                view.post { view.findViewById<MaterialTextView>(R.id.tvDurationValue).text =
                    getString(
                        R.string.duration_with_value,
                        String.format(
                            "%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(timeInMillis),
                            TimeUnit.MILLISECONDS.toMinutes(timeInMillis) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMillis)),
                            TimeUnit.MILLISECONDS.toSeconds(timeInMillis) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMillis))
                        )
                    ) }
            }
        }, 0, 1000)
        // Initial text uses millis itself, without the second added by a tick.
        view.findViewById<MaterialTextView>(R.id.tvDurationValue).text = getString(
            R.string.duration_with_value,
            String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
            )
        )

        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        // Tapping the location button turns automatic camera fitting back on.
        view.findViewById<AppCompatImageView>(R.id.btnLocation).setOnClickListener {
            isScaled = false
        }

    }

    fun getDate(milliSeconds: Long, dateFormat: String): String {
        val formatter = SimpleDateFormat(dateFormat)
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSeconds
        return formatter.format(calendar.time)
    }

    override fun onDestroyView() {
        // Stops the ticks, which would otherwise keep looking up views after the view is gone.
        timer?.cancel()

        super.onDestroyView()
    }


    override fun onStart() {
        super.onStart()

        // Width is 90% of getWindowHeight's result, e.g. 2000 gives 1800; height wraps content.
        dialog?.window?.setLayout(
            (getWindowHeight(requireActivity()) * 0.9).roundToInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        // map stays null until here, so earlier route updates draw nothing.
        map = mapboxMap

        mapboxMap.addOnScaleListener(object: MapboxMap.OnScaleListener {
            override fun onScaleBegin(detector: StandardScaleGestureDetector) {}
            override fun onScale(detector: StandardScaleGestureDetector) {
                // Any pinch stops the camera from following the route until btnLocation resets it.
                isScaled = true
            }
            override fun onScaleEnd(detector: StandardScaleGestureDetector) {}
        })

        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11") {

        }
    }

    override fun onFailure(exception: Exception) {

    }

    override fun onSuccess(result: LocationEngineResult?) {

    }

    override fun locationChange(location: List<LatLng>) {
        try {
            val latLng = location.map {
                LatLng(it.latitude, it.longitude)
            }
            val latLngBounds = LatLngBounds.Builder()
            // Fewer than two points makes build() throw. The catch below absorbs it, so nothing is
            // drawn.
            latLngBounds.includes(latLng)

            if (!isScaled)
                // Padding of 50 on each side around the route.
                map?.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), 50))

            // Point takes longitude first, unlike LatLng.
            previousSource = location.map { Point.fromLngLat(it.longitude, it.latitude) }
            // Ids depend on the point count, so each update adds a new source and layer on top of
            // the earlier ones. A repeated count reuses an existing id, and that failure is
            // swallowed by the catch.
            val lineLayerId = "linelayer-${location.size}"
            val sourceId = "line-source-${location.size}"
            map?.style?.addSource(
                GeoJsonSource(sourceId,
                    FeatureCollection.fromFeatures(
                        arrayOf(Feature.fromGeometry(
                            LineString.fromLngLats(previousSource ?: mutableListOf()))
                        )
                    )
                ))

            map?.style?.addLayer(
                LineLayer(lineLayerId, sourceId)
                    .withProperties(
                        PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                        PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                        PropertyFactory.lineWidth(5f),
                        PropertyFactory.lineColor(
                            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                        )
                    )
            )
        } catch (e: Exception) {
        }
    }

}

/**
 * Height of the activity's display in pixels.
 */
fun getWindowHeight(activity: Activity): Int {
    val displayMetrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}
