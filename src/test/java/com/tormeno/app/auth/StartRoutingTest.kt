/*
 * Checks three of splash's routes. With no active network, a connection dialog appears, and its OK
 * finishes splash without starting anything. Onboarded without a token, authorisation opens with
 * the link's referrer. With a stored account and token, home opens even when the server cannot be
 * reached. Each test sets connectivity, preferences or the account before the activity is built,
 * since splash routes as it starts.
 */
package com.tormeno.app.auth

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.account.Account
import com.tormeno.app.scene.SplashActivity
import com.tormeno.app.scene.auth.AuthActivity
import com.tormeno.app.scene.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Splash's routes other than a fresh install and a stored token (StartTest, SignedInStartTest). */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {

    @Test
    fun withoutNetworkTheConnectionDialogShowsAndOkClosesTheApp() {
        val connectivity = AppRun.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Setting the shadow's active network info to null makes the device appear to have no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = AuthRun.shownDialog() as AlertDialog
        assertTrue(AppRun.texts(dialog.window!!.decorView).contains(splash.getString(R.string.connection_error_title)))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Splash finishes asynchronously after the click, hence the wait before checking that
        // nothing was started.
        AppRun.await { true.takeIf { splash.isFinishing } }
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun onboardedWithoutTokenOpensAuthorisationWithTheLinksReferrer() {
        AuthRun.onboarded()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?referrerCode=483920"))
        val auth = AppRun.start(link)
        assertEquals(AuthActivity::class.java, auth.javaClass)
        assertEquals("483920", (auth as AuthActivity).code)
    }

    @Test
    fun aStoredTokenOpensHomeEvenWhenTheLocaleCallReachesNoServer() {
        AuthRun.onboarded()
        // The account and token are stored before splash starts. offline makes the locale call
        // fail, and splash still routes to home.
        AppRun.accountManager.addAccount(Account("unreached@example.com", "Secret123"))
        AppRun.accountManager.setToken("stored-token")
        val splash = AuthRun.offline { Robolectric.buildActivity(SplashActivity::class.java).setup().get() }
        // nextStarted gives the intent splash launched, and its component class name identifies
        // the target.
        assertEquals(HomeActivity::class.java.name, AppRun.nextStarted(splash).component!!.className)
        assertTrue(splash.isFinishing)
    }
}
