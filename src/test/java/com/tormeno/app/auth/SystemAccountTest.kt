/*
 * Checks the app's use of Android's AccountManager. Signing in stores the token as user data on a
 * single account of ACCOUNT_TYPE. Logging out from the user screen removes that account, clears
 * the token and ends the server session. AccountAuthenticator offers AuthActivity only while no
 * such account exists, and the authenticator XML must declare the same account type.
 */
package com.tormeno.app.auth

import android.accounts.AccountManager
import android.content.Intent
import android.view.View
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.account.AccountAuthenticator
import com.tormeno.app.account.AccountAuthenticator.Companion.ACCOUNT_TYPE
import com.tormeno.app.account.AccountAuthenticator.Companion.TOKEN_TYPE
import com.tormeno.app.extension.toBearer
import com.tormeno.app.scene.auth.AuthActivity
import com.tormeno.app.scene.home.HomeActivity
import com.tormeno.app.scene.home.user.UserGeneralActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParser

@RunWith(RobolectricTestRunner::class)
class SystemAccountTest {

    @Test
    fun loggingOutEndsTheSessionRemovesTheAccountAndReturnsToAuthorisation() {
        val token = AppRun.signedIn("Leaver")
        // The token is the "token" user data of the only account of this type; single() throws if
        // there are none or several.
        assertEquals(token, AccountManager.get(AppRun.app).let { it.getUserData(it.getAccountsByType(ACCOUNT_TYPE).single(), "token") })
        val home = AppRun.start() as HomeActivity
        home.findViewById<View>(R.id.profileBtn).performClick()
        // Waits until the profile button has started the user screen, then opens that intent as a
        // running activity.
        val user = AppRun.open(AppRun.await {
            org.robolectric.Shadows.shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == UserGeneralActivity::class.java.name }
        })
        // Waits for the logout image to be in the layout before clicking it.
        AppRun.await { user.findViewById<View>(R.id.imgLogout) }.performClick()

        val auth = AuthRun.next(user)
        assertEquals(AuthActivity::class.java, auth.javaClass)
        assertTrue(AccountManager.get(AppRun.app).getAccountsByType(ACCOUNT_TYPE).isEmpty())
        assertNull(AppRun.accountManager.getToken())
        // The logout call carried the stored token as Bearer: the server ended that session.
        assertEquals(401, runBlocking { AppRun.api.getProfile(token.toBearer()) }.code())
    }

    @Test
    fun theAuthenticatorOffersAuthorisationOnlyWhileNoAccountOfItsRegisteredTypeExists() {
        val parser = AppRun.app.resources.getXml(R.xml.authenticator)
        // Advances to the first start tag, the root element, whose android:accountType must equal
        // ACCOUNT_TYPE.
        while (parser.next() != XmlPullParser.START_TAG) Unit
        assertEquals(ACCOUNT_TYPE, parser.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"))

        val authenticator = AccountAuthenticator(AppRun.app)
        // With no account present, addAccount returns a bundle whose KEY_INTENT targets
        // AuthActivity.
        val offer = authenticator.addAccount(null, ACCOUNT_TYPE, TOKEN_TYPE, null, null)
        assertEquals(AuthActivity::class.java.name, offer.getParcelable<Intent>(AccountManager.KEY_INTENT)!!.component!!.className)
        AppRun.signedIn("Holder")
        // Once an account of the type exists, the returned bundle is empty.
        assertTrue(authenticator.addAccount(null, ACCOUNT_TYPE, TOKEN_TYPE, null, null).isEmpty)
    }
}
