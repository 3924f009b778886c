package com.tormeno.app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tormeno.app.R
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.toBearer
import com.tormeno.app.scene.SplashActivity
import infinite.drinkapp.app.extension.launchSilent
import java.lang.ref.WeakReference
import javax.inject.Inject
import toothpick.Toothpick

/**
 * Receives push messages. A message's data "type" says what changed: "contest" or "friends". The
 * registered receiver reloads that part, and a notification opens the app (on the friends list for
 * a friends message).
 */
class MessagingService : FirebaseMessagingService() {

    interface MessageReceiver {
        fun contest()
        fun friends()
    }

    companion object {
        private const val CHANNEL_ID = "messages"
        private const val TYPE = "type"
        private const val CONTEST = "contest"
        private const val FRIENDS = "friends"

        // Weak, so a registered screen that has gone away is not kept alive.
        private var receiver: WeakReference<MessageReceiver>? = null

        fun setCallback(receiver: MessageReceiver) {
            this.receiver = WeakReference(receiver)
        }
    }

    @Inject
    lateinit var executor: Executor

    @Inject
    lateinit var manager: NotificationManagerCompat

    @Inject
    lateinit var api: SportCointApi

    @Inject
    lateinit var account: AccountManager

    override fun onCreate() {
        val scope = Toothpick.openScopes(application, this)
        super.onCreate()
        Toothpick.inject(this, scope)
    }

    override fun onDestroy() {
        super.onDestroy()
        Toothpick.closeScope(this)
    }

    /**
     * The new token is stored and sent to the server, as the home screen does at start.
     */
    override fun onNewToken(token: String) {
        account.setFCM(token)
        launchSilent(executor.ui) {
            api.setFCM((account.getToken() ?: "").toBearer(), token)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val type = message.data[TYPE]
        // Receivers touch views, so they are called on the main thread.
        launchSilent(executor.ui) {
            when (type) {
                CONTEST -> receiver?.get()?.contest()
                FRIENDS -> receiver?.get()?.friends()
            }
        }
        message.notification?.let { showNotification(it.title, it.body, type == FRIENDS) }
    }

    private fun showNotification(title: String?, body: String?, openFriends: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val intent = Intent(this, SplashActivity::class.java).putExtra("openFriends", openFriends)
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(System.currentTimeMillis().toInt(), notification)
    }
}
