/*
 * Exposes the account authenticator to the system: it builds one authenticator in onCreate and
 * hands its binder to every bind request.
 */
package com.tormeno.app.account

import android.accounts.AbstractAccountAuthenticator
import android.app.Service
import android.content.Intent
import android.os.IBinder

class AccountAuthenticatorService : Service() {

    private lateinit var authenticator: AbstractAccountAuthenticator

    override fun onCreate() {
        super.onCreate()
        authenticator = AccountAuthenticator(this)
    }

    override fun onBind(intent: Intent?): IBinder =
        authenticator.iBinder
}
