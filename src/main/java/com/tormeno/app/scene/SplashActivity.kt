/*
 * Shows the splash screen and picks where the app goes next. On each start it checks connectivity:
 * offline, it shows a dialog; online, it starts a Branch session with the launch intent's data.
 * One second after the referral callback, the saved onboarding flag and the stored token choose
 * onboarding, authorization or home, and the referrer code is passed to the first two. Before
 * opening home it sends the device locale with the bearer token. The injected fields must be
 * filled before onStart runs.
 */
package com.tormeno.app.scene

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tormeno.app.R
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.profile.LocaleRequest
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.homeIntent
import com.tormeno.app.scene.onboarding.OnboardingActivity
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable
import infinite.drinkapp.app.extension.launchSilent
import io.branch.referral.Branch
import java.util.Locale
import javax.inject.Inject

@ActivityLayout(R.layout.activity_splash)
class SplashActivity : AppCompatActivity(),
    ModulesInstallable {

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var api: SportCointApi

    @Inject
    lateinit var executor: Executor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Returns true only when the ConnectivityManager reports an active network that is connected;
     * having no active network counts as offline.
     */
    private fun isConnected(mContext: Context): Boolean {
        val conMgr = mContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = conMgr.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    override fun onStart() {
        super.onStart()
        // The file name comes from a string resource, and the ONBOARDED flag is read from this
        // file inside the delayed routing block.
        val preferences = this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE)
        if (isConnected(this)) {
            Branch.getInstance().initSession(Branch.BranchReferralInitListener { referringParams, error ->
                if (error == null) {
                    Log.d("BRANCHSDKTest1", referringParams.toString())

                    var referrerCode = ""
                    // If the lookup throws, for example when the parameters have no referrerCode
                    // key, the code stays empty and routing goes on with an empty referrer.
                    try {
                        referrerCode = referringParams.get("referrerCode").toString()
                    } catch (_: Exception) {
                    }
                    Log.d("BRANCHSDKTest1", referrerCode)
                    // Routes to onboarding, authorization or home once the referral data is known
                    Handler().postDelayed(
                        {
                            // Not onboarded and no token opens onboarding; not onboarded but with
                            // a token falls through to the checks below, which lead to home.
                            if (!preferences.getBoolean(ONBOARDED, false)) {
                                if (accountManager.getToken().isNullOrBlank()) {
                                    val i = Intent(this, OnboardingActivity::class.java)
                                    i.putExtra("referrer", referrerCode)
                                    startActivity(i)
                                    supportFinishAfterTransition()
                                    return@postDelayed
                                }
                            }
                            // Reached when the user is onboarded or a token exists; a null or
                            // blank token opens authorization with the referrer code.
                            if (accountManager.getToken().isNullOrBlank()) {
                                startActivity(authorizationIntent(referrerCode))
                                supportFinishAfterTransition()
                            } else {
                                executor.ui.launchSilent {
                                    val token = accountManager.getToken()?.toBearer() ?: ""
                                    // Language tags use hyphens, so en-US becomes en_US before it
                                    // goes into LocaleRequest.
                                    val language = Locale.getDefault().toLanguageTag().replace("-", "_")
                                    val body = LocaleRequest(language)
                                    // The locale request finishes before home is opened, all
                                    // inside the coroutine. Its result is not checked, so a call
                                    // that fails opens home just as an error code does.
                                    try { api.setLocale(token, body) } catch (e: Exception) { }
                                    Log.d("Peremoga", intent.getBooleanExtra("openFriends", false).toString())
                                    // Reads the current intent, which onNewIntent replaces, so the
                                    // flag from a newer launch is used and home opens with
                                    // openFriends set.
                                    if (intent.getBooleanExtra("openFriends", false)) {
                                        Log.d("Peremoga", "openFriends")
                                        startActivity(
                                            this@SplashActivity.homeIntent()
                                                .putExtra("openFriends", true)
                                        )
                                    } else {
                                        startActivity(this@SplashActivity.homeIntent())
                                    }
                                    supportFinishAfterTransition()
                                }

                            }
                        },
                        1000
                    )
                } else {
                    // After a Branch error no routing happens, and the activity stays on the
                    // splash screen.
                    Log.e("BRANCHSDKTest2", error.message)
                }
            }, this.intent.data, this)

            Branch.getInstance().latestReferringParams
            Branch.getInstance().firstReferringParams
        } else {
            // Offline, no Branch session starts and no routing happens; pressing OK dismisses the
            // dialog, and finishAffinity closes this activity and those beneath it in the task.
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.conection_error))
                .setMessage(getString(R.string.connection_error_title))
                .setPositiveButton(getString(android.R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                    finishAffinity()
                }.show()
        }
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent comes first so that later reads of intent, such as the data given to
        // initSession in onStart and the openFriends flag, use this newest intent.
        setIntent(intent)
        super.onNewIntent(intent)
    }
}
