package com.tormeno.app.scene.home.main_container.home

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.tormeno.app.extension.load
import com.google.android.material.textview.MaterialTextView
import com.mapbox.mapboxsdk.geometry.LatLng
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.HomeModule
import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.dialog.TargetDialogFragment
import com.tormeno.app.scene.home.main_container.map_dialog.MapDialogFragment
import com.tormeno.app.scene.share_map.ShareMapFragment
import com.tormeno.app.utils.LocationTrackingService
import com.tormeno.app.view.home.TrainingButton
import com.tormeno.app.view.target.TargetCardView
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import toothpick.Scope
import xyz.schwaab.avvylib.AvatarView

val DEFAULT_INTERVAL_IN_MILLISECONDS = 1000L

val HOME_TAG = "HomeFragment"
private const val REQUEST_OAUTH_REQUEST_CODE = 0x1001
private const val REQUEST_LOCATION_CODE = 0x1002
private const val STEP_COUNTER_KEY = "step_counter"
private const val MAX_STEP_READINGS = 2000

/**
 * Five intervals: 1000 ms * 5 = 5000 ms.
 */
val DEFAULT_MAX_WAIT_TIME = DEFAULT_INTERVAL_IN_MILLISECONDS * 5

fun Context.homeFragmentInstance(): HomeFragment = HomeFragment()

/**
 * The home tab: profile, the workout button with its running time, the route map while a workout
 * runs, and the daily target.
 */
class HomeFragment : BaseFragment(), Presentable<HomeScene.View, HomeScene.Presenter>,
    ModulesInstallable, HomeScene.View, TrainingButton.ButtonStateListener, SensorEventListener {

    @Inject
    override lateinit var presenter: HomeScene.Presenter

    /**
     * elapsedRealtime at which the running workout started; null while none runs.
     */
    private var workoutClock: Long? = null
    private val ticker = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            showDuration()
            ticker.postDelayed(this, 1000)
        }
    }

    /**
     * The step counter counts from boot, so a workout's steps are the difference between its values
     * at the workout's start and end. What it reports is kept with its time as "millis:counter"
     * pairs separated by "/" in the app's preferences, so this holds after a restart too. Of each
     * minute only the first and the last report are kept, and only the latest MAX_STEP_READINGS.
     */
    private fun stepReadings(): List<Pair<Long, Float>> =
        requireContext().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            .getString(STEP_COUNTER_KEY, "").orEmpty().split("/").filter { it.contains(":") }
            .map { it.substringBefore(":").toLong() to it.substringAfter(":").toFloat() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TrainingButton>(R.id.trainingButton).setButtonStateListener(this)
        view.findViewById<AppCompatImageView>(R.id.mapBtn).setOnClickListener {
            MapDialogFragment(presenter.startAt, SystemClock.elapsedRealtime() - (workoutClock ?: return@setOnClickListener))
                .show(childFragmentManager, MapDialogFragment::class.java.name)
        }
        view.findViewById<TargetCardView>(R.id.targetCard).setOnClickListener {
            TargetDialogFragment { kcal ->
                // 0.0041 Sptc per kcal, as the dialog itself shows.
                view.findViewById<TargetCardView>(R.id.targetCard).setTarget(kcal)
                view.findViewById<TargetCardView>(R.id.targetCard).setTargetSpts(kcal * 0.0041)
            }.show(childFragmentManager, TargetDialogFragment::class.java.name)
        }
        val sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onDestroyView() {
        ticker.removeCallbacks(tick)
        (requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(this)
        super.onDestroyView()
    }

    override fun workoutStart() {
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            presenter.startWorkout()
        } else {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                REQUEST_LOCATION_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_LOCATION_CODE) return
        // Without the location the route can't be tracked, so the workout isn't started.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) presenter.startWorkout()
        else view?.findViewById<TrainingButton>(R.id.trainingButton)?.setState(false)
    }

    override fun workoutStop() {
        getStepCount(presenter.startAt, System.currentTimeMillis()) { presenter.stopWorkout(it) }
    }

    /**
     * Shows a started or a restored workout: millis have already passed, and coordinates hold the
     * route so far as "lat:lon" pairs separated by "/".
     */
    override fun showWorkout(millis: Long, coordinates: String) {
        workoutClock = SystemClock.elapsedRealtime() - millis
        view?.findViewById<TrainingButton>(R.id.trainingButton)?.setState(true)
        view?.findViewById<AppCompatImageView>(R.id.mapBtn)?.setVisible(true)
        view?.findViewById<MaterialTextView>(R.id.mapText)?.setVisible(true)
        ticker.removeCallbacks(tick)
        ticker.post(tick)
        LocationTrackingService.setLatLng(
            coordinates.split("/").filter { it.contains(":") }.map {
                LatLng(it.split(":").first().toDouble(), it.split(":").last().toDouble())
            }
        )
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && !LocationTrackingService.isRunning)
            LocationTrackingService.start(requireContext())
    }

    override fun stopWorkout() {
        ticker.removeCallbacks(tick)
        workoutClock = null
        view?.findViewById<TrainingButton>(R.id.trainingButton)?.setState(false)
        view?.findViewById<AppCompatImageView>(R.id.mapBtn)?.setVisible(false)
        view?.findViewById<MaterialTextView>(R.id.mapText)?.setVisible(false)
        // stop() clears the route, so it is kept for sharing first.
        val route = LocationTrackingService.locationArray.toList()
        LocationTrackingService.stop(requireContext())
        uploadWorkoutPhotos()
        if (route.size > 1) openShareMap(route)
    }

    override fun logout() {
        requireActivity().supportFinishAfterTransition()
        startActivity(requireContext().authorizationIntent(""))
    }

    override fun setProfile(profile: ProfileResponse) {
        view?.findViewById<MaterialTextView>(R.id.homeUserName)?.text = profile.name
        requireActivity().findViewById<AvatarView>(R.id.profileBtn).load(profile.avatar?.normal, R.drawable.ic_good_mood_emoticon)
    }

    override fun showResultToken(token: String) {
        Log.d(HOME_TAG, token)
    }

    /**
     * The steps between the last kept report at or before startAt (or the first one, when none is
     * that old) and the last one at or before endAt.
     */
    override fun getStepCount(startAt: Long, endAt: Long, callback: (Int) -> Unit) {
        val readings = stepReadings().filter { it.first <= endAt }
        val start = readings.lastOrNull { it.first <= startAt } ?: readings.firstOrNull()
        callback(((readings.lastOrNull()?.second ?: 0f) - (start?.second ?: 0f)).toInt())
    }

    override fun onSensorChanged(event: SensorEvent) {
        val now = System.currentTimeMillis()
        val readings = stepReadings().toMutableList()
        if (readings.size > 1 && readings.takeLast(2).all { it.first / 60000 == now / 60000 }) readings.removeAt(readings.lastIndex)
        readings.add(now to event.values[0])
        requireContext().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit()
            .putString(STEP_COUNTER_KEY, readings.takeLast(MAX_STEP_READINGS).joinToString("/") { "${it.first}:${it.second}" })
            .apply()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    private fun showDuration() {
        val millis = SystemClock.elapsedRealtime() - (workoutClock ?: return)
        view?.findViewById<MaterialTextView>(R.id.workoutTime)?.text = String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) % 60,
            TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        )
    }

    private fun hasPermission(permission: String) =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Uploads the photos taken since the workout started (and not uploaded before).
     */
    private fun uploadWorkoutPhotos() {
        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) return
        val photos = mutableListOf<String>()
        requireContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA),
            "${MediaStore.Images.Media.DATE_TAKEN} > ?",
            arrayOf(maxOf(presenter.startAt, presenter.lastTime).toString()),
            "${MediaStore.Images.Media.DATE_TAKEN} ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) photos.add(cursor.getString(0))
        }
        if (photos.isNotEmpty()) presenter.uploadPhotos(requireContext().filesDir.path, photos)
    }

    /**
     * Opens the share screen over the home screen with the route drawn as a picture.
     */
    private fun openShareMap(route: List<LatLng>) {
        val bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)
        val minLat = route.minOf { it.latitude }
        val minLon = route.minOf { it.longitude }
        val span = maxOf(route.maxOf { it.latitude } - minLat, route.maxOf { it.longitude } - minLon)
            .takeIf { it > 0 } ?: 1.0
        val path = Path()
        route.forEachIndexed { index, point ->
            val x = (50 + (point.longitude - minLon) / span * 700).toFloat()
            val y = (750 - (point.latitude - minLat) / span * 700).toFloat()
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawPath(path, Paint().apply {
                color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                style = Paint.Style.STROKE
                strokeWidth = 8f
                isAntiAlias = true
            })
        }
        requireActivity().findViewById<FrameLayout>(R.id.dialogFrame).setVisible(true)
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.dialogFrame, ShareMapFragment().apply {
                arguments = Bundle().apply { putParcelable("Map", bitmap) }
            })
            .addToBackStack(null)
            .commit()
    }

    override fun installModules(scope: Scope) {
        scope.installModules(ApiModule(), HomeModule(this))
    }
}
