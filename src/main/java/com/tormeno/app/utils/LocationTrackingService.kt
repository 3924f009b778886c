/*
 * Runs a foreground service that records the device's location and uploads the whole recorded path
 * to the workout API after every fix. Starting it creates the notification channel and posts the
 * ongoing notification. It then requests updates from the injected location engine and also polls
 * the engine's last location each second, and both sources feed one callback. That callback
 * appends to the shared companion list, notifies the static listener, and launches an upload of
 * every point so far when a token exists. The list lives in the companion, so it outlasts service
 * restarts until stop clears it, and onDestroy ends all coroutines by cancelling the job.
 */
package com.tormeno.app.utils

import android.app.ActivityManager
import android.app.Notification.VISIBILITY_PRIVATE
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.mapboxsdk.geometry.LatLng
import com.tormeno.app.R
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.di.module.home.Coordinates
import com.tormeno.app.di.module.home.CoordinatesItem
import com.tormeno.app.extension.toBearer
import com.tormeno.app.scene.SplashActivity
import com.tormeno.app.scene.home.main_container.awards.competition.detail.adapter.ParticipantsAdapter
import com.tormeno.app.scene.home.main_container.home.DEFAULT_INTERVAL_IN_MILLISECONDS
import com.tormeno.app.scene.home.main_container.home.DEFAULT_MAX_WAIT_TIME
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import toothpick.Toothpick

class LocationTrackingService : Service(), CoroutineScope {

    companion object {
        /**
         * Shared by every instance and by callers; each fix appends one point and every upload
         * sends the whole list, so after three fixes the request body holds three coordinates.
         */
        internal val locationArray = mutableListOf<LatLng>()
        /**
         * Seeds the path only when nothing is recorded yet, so a call made while tracking leaves
         * the existing points untouched.
         */
        fun setLatLng(location: List<LatLng>) {
            if (locationArray.isEmpty())
                locationArray.addAll(location)
        }


        private const val TAG = "LocationTrackingService"
        private const val CHANNEL_ID = "com.tormeno.app.notification_tracking"
        private const val CHANNEL_NAME = "Location Tracking Channel"
        private const val CHANNEL_DESCRIPTION = "Notification channel for location tracking"
        private const val FOREGROUND_ID = 5124
        private const val ACCURACY = 15

        /**
         * On API 26 and later the service is started as a foreground service, which obliges it to
         * call startForeground promptly; onStartCommand does this through
         * startForegroundNotification.
         */
        fun start(context: Context) {
            val intent = Intent(context, LocationTrackingService::class.java)
            if (SDK_INT >= O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * Clearing the list before stopping means the next start begins with an empty path unless
         * setLatLng seeds it.
         */
        fun stop(context: Context) {
            locationArray.clear()
            Log.d(TAG, "stop")
            context.stopService(Intent(context, LocationTrackingService::class.java))
        }

        var listener: LocationUpdateListener? = null

        /**
         * Set to true in onCreate and to false in onDestroy; only this class can change it.
         */
        var isRunning: Boolean = false
            private set

        /**
         * Compares the fully qualified class name against each running service the system reports
         * and returns true on the first match.
         */
        fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
            val manager: ActivityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service: ActivityManager.RunningServiceInfo in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
            return false
        }
    }

    @Inject
    lateinit var executor: Executor

    @Inject
    lateinit var client: LocationEngine

    @Inject
    lateinit var manager: NotificationManagerCompat

    @Inject
    lateinit var api: SportCointApi

    @Inject
    lateinit var account: AccountManager

    private val job: Job = SupervisorJob()

    override fun onBind(intent: Intent?): IBinder? = null

    override val coroutineContext: CoroutineContext
        get() = coroutineContextDelegate

    /**
     * Lazy because handler is declared below; a plain initializer would read handler before it is
     * assigned.
     */
    private val coroutineContextDelegate by lazy {
        job + handler
    }

    // Keeps failures of launched coroutines from crashing the service
    private val handler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Scopes are opened before super.onCreate and injection follows, so all lateinit fields are
     * set before onStartCommand uses them; the channel must exist before the notification is
     * posted.
     */
    override fun onCreate() {
        isRunning = true
        val scope = Toothpick.openScopes(application, this)
        super.onCreate()
        Toothpick.inject(this, scope)
        createNotificationChannelIfNeeded()
    }

    /**
     * A null intent arrives when the system recreates this sticky service; the tracking ID is then
     * refreshed synchronously on the calling thread before the notification and updates restart.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null)
            runBlocking {
                updateCurrentTrackingId()
            }
        startForegroundNotification()
        listenLocationUpdates()
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "Destroy")
        isRunning = false
        // Removing the callback and cancelling the job stops engine updates, the polling loop and
        // any pending upload; the scope opened in onCreate is closed.
        client.removeLocationUpdates(locationCallback)
        job.cancel()
        Toothpick.closeScope(this)
    }

    private suspend fun updateCurrentTrackingId() {

    }

    /**
     * Notification channels exist only from API 26, so older versions skip this step.
     */
    private fun createNotificationChannelIfNeeded() {
        if (Build.VERSION.SDK_INT >= O) {
            val name = CHANNEL_NAME
            val description = CHANNEL_DESCRIPTION
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                this.description = description
                this.lockscreenVisibility = VISIBILITY_PRIVATE
            }
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * Posts the notification and then promotes the service with the same ID, so one notification
     * serves both; tapping it opens SplashActivity, and FLAG_IMMUTABLE keeps the pending intent
     * unmodifiable.
     */
    private fun startForegroundNotification() {
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, SplashActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentIntent(pendingIntent)
            .setContentText(getString(R.string.location_tracking))
            .setOngoing(true)
            .build()
        manager.notify(FOREGROUND_ID, notification)
        startForeground(FOREGROUND_ID, notification)
    }

    private fun listenLocationUpdates() {
        // Engine updates are delivered on the main looper.
        client.requestLocationUpdates(
            LocationEngineRequest.Builder(DEFAULT_INTERVAL_IN_MILLISECONDS)
                .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                .setMaxWaitTime(DEFAULT_MAX_WAIT_TIME)
                .build(),
            locationCallback,
            Looper.getMainLooper()
        )
        // Polls the last known location once a second while the service runs
        launch(job) {
            // The first poll waits one second; each poll goes to locationCallback, so it appends a
            // point and triggers an upload just like a regular update.
            delay(1000L)
            while (true) {
                client.getLastLocation(locationCallback)
                delay(1000)
            }
        }
    }

    private val locationCallback = object : LocationUpdateListener {
        override fun onSuccess(result: LocationEngineResult?) {
            // A null result or location adds nothing, yet the listener is still notified and the
            // current list is still uploaded.
            result?.lastLocation?.let {
                locationArray.add(
                    LatLng(
                        it.latitude,
                        it.longitude
                    )
                )
            }
            listener?.locationChange(locationArray)
            // Runs on the executor's UI context under this service's job; with no token the upload
            // is skipped, and any failure is absorbed by handler.
            launch(executor.ui) {
                val coord = arrayListOf<CoordinatesItem?>()
                val coordinates = Coordinates(coord)
                locationArray.forEach { location ->
                    coord.add(
                        CoordinatesItem(
                            lat = location.latitude,
                            lon = location.longitude
                        )
                    )
                }
                (account.getToken()?.toBearer() ?: return@launch).let {
                    api.updateWorkoutCoordinates(
                        authorization = it,
                        body = coordinates
                    )
                }
            }
        }

        override fun onFailure(exception: Exception) {
        }

        // Requires a non-empty list, since last() throws on empty input; only the final point is
        // copied and appended, so passing five points adds one.
        override fun locationChange(location: List<LatLng>) {
            locationArray.add(location.map {
                LatLng(
                    it.latitude,
                    it.longitude
                )
            }.last())
            listener?.locationChange(locationArray)
            launch(executor.ui) {
                val coord = arrayListOf<CoordinatesItem?>()
                val coordinates = Coordinates(coord)
                locationArray.forEach {
                    coord.add(
                        CoordinatesItem(
                            lat = it.latitude,
                            lon = it.longitude
                        )
                    )
                }
                (account.getToken()?.toBearer() ?: return@launch).let {
                    api.updateWorkoutCoordinates(
                        authorization = it,
                        body = coordinates
                    )
                }
            }
        }
    }

    /**
     * Combines the engine callback with ParticipantsAdapter.Listener and adds locationChange; the
     * companion listener receives the full recorded list through it.
     */
    interface LocationUpdateListener : LocationEngineCallback<LocationEngineResult>, ParticipantsAdapter.Listener {
        fun locationChange(location: List<LatLng>)
    }
}
