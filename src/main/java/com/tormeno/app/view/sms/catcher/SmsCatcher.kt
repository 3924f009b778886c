/*
 * Listens for SMS broadcasts from the moment startCatchSms registers the receiver. It stops at the
 * first message that matches by unregistering the receiver. The joined text goes back as a pending
 * activity result, so the activity handles it in onActivityResult like any other result.
 */
package com.tormeno.app.view.sms.catcher

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Telephony

/**
 * Catches the next incoming SMS whose sender contains phoneFilter and hands its text to the
 * activity's onActivityResult as (requestCode, RESULT_OK, data); getSmsMessage reads it back from
 * data. Needs the RECEIVE_SMS permission.
 */
class SmsCatcher(
    private val activity: Activity,
    private val requestCode: Int,
    private val phoneFilter: String
) {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val messages = Telephony.Sms.Intents.getMessagesFromIntent(intent) ?: return
            val fromSender = messages.filter { it.originatingAddress.orEmpty().contains(phoneFilter) }
            if (fromSender.isEmpty()) return
            // Unregistered before the result is sent, so later messages are ignored until
            // startCatchSms is called again.
            activity.unregisterReceiver(this)
            // A long SMS arrives in several parts, and the matching parts are joined in order into
            // one text.
            val text = fromSender.joinToString("") { it.messageBody.orEmpty() }
            activity.createPendingResult(
                requestCode, Intent().putExtra(EXTRA_SMS_MESSAGE, text),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ).send(Activity.RESULT_OK)
        }
    }

    fun startCatchSms() {
        activity.registerReceiver(receiver, IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION))
    }

    fun getSmsMessage(data: Intent): String? = data.getStringExtra(EXTRA_SMS_MESSAGE)

    private companion object {
        const val EXTRA_SMS_MESSAGE = "sms_message"
    }
}
