/*
 * Connects the app's own account type to the Android account framework. When the system asks to
 * add an account, it returns an intent for the sign-in screen only if no account of this type
 * exists; otherwise the bundle comes back empty. Most other operations return null, and the
 * feature check reports false.
 */
package com.tormeno.app.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tormeno.app.scene.auth.AuthActivity

class AccountAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

    companion object {
        private const val KEY_TOKEN_TYPE = "KEY_TOKEN_TYPE"
        const val TOKEN_TYPE = "com.tormeno.app"
        const val ACCOUNT_TYPE = "com.tormeno.app.main"
    }

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle?
    ): Bundle = Bundle().also { bundle ->
        val accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE)
        // With an account already present, the bundle has no KEY_INTENT, so no sign-in screen is
        // launched through this path.
        if (accounts.isEmpty()) {
            Intent(context, AuthActivity::class.java)
                .also { intent ->
                    intent.putExtra(KEY_TOKEN_TYPE, TOKEN_TYPE)
                    // The response goes along with the intent so the sign-in screen can send its
                    // result back to whoever asked for the account.
                    intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
                }
                .let { intent -> bundle.putParcelable(AccountManager.KEY_INTENT, intent) }
        }
    }

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        options: Bundle?
    ): Bundle? = null

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null

    override fun editProperties(
        response: AccountAuthenticatorResponse?,
        accountType: String?
    ): Bundle? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null

    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<out String>?
    ): Bundle = Bundle(1).also { bundle ->
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
    }
}
