/*
 * Wraps the platform account manager for this app's account type: it stores credentials, caches
 * the current account, removes it and reads or writes per-account string values. Each getter and
 * setter looks the accounts up again on every call and uses the first one, while getCurrent uses
 * the last one, so the two agree only when at most one account exists.
 */
package com.tormeno.app.account

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import com.tormeno.app.account.AccountAuthenticator.Companion.ACCOUNT_TYPE
import javax.inject.Inject

private const val END_DATE_KEY = "end_date"
private const val FCM_KEY = "fcm_token"
private const val LAST_UPDATE_KEY = "last_update"
private const val START_DATE_KEY = "start_date"
private const val TOKEN_KEY = "token"
private const val UUID_KEY = "uuid"
private const val WALLET_KEY = "wallet"
private const val WEIGHT_KEY = "weight"

/**
 * The password is not part of the platform account, so addAccount passes it separately.
 */
internal fun Account.getAndroidAccount(): android.accounts.Account = android.accounts.Account(
    userName,
    ACCOUNT_TYPE
)

class AccountManager @Inject constructor(context: Context) {

    private val manager =
        android.accounts.AccountManager.get(context)

    // A background-priority thread whose looper runs the removeAccount callback off the caller's
    // thread.
    private val handler =
        HandlerThread(AccountManager::class.java.simpleName, android.os.Process.THREAD_PRIORITY_BACKGROUND)
            .apply { start() }
            .let { thread -> Handler(thread.looper) }

    // Last account seen by getCurrent. It is returned as a fallback when no platform account
    // exists, and only removeAccount clears it.
    private var _account: Account? = null

    fun getCurrent(): Account? =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .lastOrNull()
            ?.let { account ->
                val name = account.name
                val password = manager.getPassword(account)
                // An equal pair yields null here, so the elvis below returns the cached instance
                // and the cache is left as it is.
                Account(name, password).takeIf { account -> account != _account }
            }
            ?.also { account -> _account = account }
            ?: _account

    fun addAccount(account: Account) {
        manager.addAccountExplicitly(account.getAndroidAccount(), account.password, Bundle())
    }

    fun removeAccount() {
        val acc = getCurrent()?.getAndroidAccount() ?: return
        // When immediate removal fails, the framework route is tried instead, and the cache is
        // cleared only if its future reports success.
        if (manager.removeAccountExplicitly(acc)) {
            _account = null
        } else {
            manager.removeAccount(
                acc,
                { future ->
                    try {
                        // Reading result throws if the operation was canceled or failed; the
                        // exception is logged and the cache stays set.
                        if (future.result) {
                            _account = null
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                },
                handler
            )
        }
    }

    // Returns null when no account exists or no token was stored; it reads the first account, not
    // the one cached by getCurrent.
    fun getToken(): String? =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.getUserData(account, TOKEN_KEY) }

    // With no account, this does nothing and returns null, so values set before addAccount are not
    // kept.
    fun setToken(token: String) =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.setUserData(account, TOKEN_KEY, token) }

    fun getFCM(): String? =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.getUserData(account, FCM_KEY) }

    fun setFCM(token: String) =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.setUserData(account, FCM_KEY, token) }

    fun getLastUpdate(): String? =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.getUserData(account, LAST_UPDATE_KEY) }

    fun setLastUpdate(lastUpdate: String) =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.setUserData(account, LAST_UPDATE_KEY, lastUpdate) }

    fun getWeight(): String? =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.getUserData(account, WEIGHT_KEY) }

    fun setWeight(weight: String) =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.setUserData(account, WEIGHT_KEY, weight) }

    fun getWallet(): String? =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.getUserData(account, WALLET_KEY) }

    fun setWallet(wallet: String) =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.setUserData(account, WALLET_KEY, wallet) }

    fun getStartDate(): String? =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.getUserData(account, START_DATE_KEY) }

    fun setStartDate(startDate: String) =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.setUserData(account, START_DATE_KEY, startDate) }

    fun getEndDate() =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.getUserData(account, END_DATE_KEY) }

    fun setEndDate(endDate: String) =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.setUserData(account, END_DATE_KEY, endDate) }

    fun getUUID(): String? =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.getUserData(account, UUID_KEY) }

    // Unlike the other setters, this one accepts null and passes it straight to setUserData.
    fun setUUID(id: String?) =
        manager.getAccountsByType(ACCOUNT_TYPE)
            .firstOrNull()
            ?.let { account -> manager.setUserData(account, UUID_KEY, id) }
}
