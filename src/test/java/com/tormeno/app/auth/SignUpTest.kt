/*
 * Tests sign-up reached through e-mail sign-in. The helper marks onboarding done, starts the app
 * (optionally with a referral link), and walks from the phone step to sign-in and on to sign-up.
 * Passing runs check the account stored on the device, the profile the server holds and the
 * referrer's credit. Failing runs check two things: the form's own checks store no account and
 * show no dialog, while a server refusal or an empty weight shows an AlertDialog with the
 * registration error and leaves no account stored.
 */
package com.tormeno.app.auth

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.extension.toBearer
import com.tormeno.app.scene.auth.AuthActivity
import com.tormeno.app.scene.auth.phone.EnterPhoneFragment
import com.tormeno.app.scene.auth.sign_in.SignInFragment
import com.tormeno.app.scene.auth.sign_up.SignUpFragment
import com.tormeno.app.scene.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Sign-up reached from e-mail sign-in (no sign-up token); the SMS path is in PhoneSignInTest. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    /**
     * With no link given, AppRun.start receives null.
     */
    private fun signUpScreen(link: Intent? = null): Pair<AuthActivity, SignUpFragment> {
        AuthRun.onboarded()
        val auth = AppRun.start(link) as AuthActivity
        AuthRun.click(AuthRun.step(auth, EnterPhoneFragment::class.java), R.id.enterByEmail)
        AuthRun.click(AuthRun.step(auth, SignInFragment::class.java), R.id.registerTextButton)
        return auth to AuthRun.step(auth, SignUpFragment::class.java)
    }

    @Test
    fun signUpFromSignInWithTheLinksReferrerStoresTheAccountAndOpensHome() {
        // The referring user is created on the server first, so that its referral code can be read
        // and put into the link.
        val referrerToken = AppRun.signUp("Referring Friend", "friend@example.com")
        val referrerCode = runBlocking { AppRun.api.getProfile(referrerToken.toBearer()) }.body()!!.referralCode!!
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?referrerCode=$referrerCode"))
        val (auth, screen) = signUpScreen(link)
        AuthRun.signUp(screen, "Mail Newcomer", "mail.newcomer@example.com", "Newcomer2024")

        assertEquals(HomeActivity::class.java, AuthRun.next(auth).javaClass)
        assertEquals("mail.newcomer@example.com", AppRun.accountManager.getCurrent()!!.userName)
        val profile = runBlocking { AppRun.api.getProfile(AppRun.accountManager.getToken()!!.toBearer()) }.body()!!
        // The test passes only name, e-mail and password, so gender, weight and height come from
        // what AuthRun.signUp fills by default.
        assertEquals(listOf("Mail Newcomer", "male", 73, 180), listOf(profile.name, profile.gender, profile.weight, profile.height))
        // The referrer from the link reached the server: it credits the referring user.
        val balance = runBlocking { AppRun.api.getBalance(referrerToken.toBearer()) }.body()!!
        // The referring user's current balance is 1000 after this single sign-up.
        assertEquals(1000L, balance.current)
    }

    @Test
    fun aRefusedSignUpShowsTheErrorDialogAndAnIncompleteFormSendsNothing() {
        AppRun.signUp("Taken Mail", "taken@example.com")
        val (auth, screen) = signUpScreen()

        // Each of these three forms fails the form's own checks. After settling, no AlertDialog is
        // showing and no account is stored.
        AuthRun.signUp(screen, "Al", "second@example.com", "Newcomer2024")          // name too short
        AuthRun.signUp(screen, "Second Try", "second@example.com", "newcomer")      // weak password
        AuthRun.signUp(screen, "Second Try", "second@", "Newcomer2024")             // bad e-mail
        AuthRun.settle()
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it is AlertDialog })
        assertNull(AppRun.accountManager.getCurrent())

        // Only this form passes the checks, and the server refuses its already registered e-mail,
        // which brings up the error dialog.
        AuthRun.signUp(screen, "Second Try", "taken@example.com", "Newcomer2024")
        val dialog = AppRun.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it is AlertDialog } } as AlertDialog
        assertTrue(AppRun.texts(dialog.window!!.decorView).contains(auth.getString(R.string.registration_description_error)))
        // Dismissing with OK keeps the user on the form: no activity is started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertNull(shadowOf(auth).nextStartedActivity)
        assertNull(AppRun.accountManager.getCurrent())
    }

    @Test
    fun aWeightLeftEmptyShowsTheErrorDialogAndStoresNoAccount() {
        val (auth, screen) = signUpScreen()
        // weight = "" overrides AuthRun.signUp's default, and it brings up the same registration
        // error dialog as a refusal.
        AuthRun.signUp(screen, "No Weight", "noweight@example.com", "Newcomer2024", weight = "")
        val dialog = AppRun.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it is AlertDialog } } as AlertDialog
        assertTrue(AppRun.texts(dialog.window!!.decorView).contains(auth.getString(R.string.registration_description_error)))
        assertNull(shadowOf(auth).nextStartedActivity)
        assertNull(AppRun.accountManager.getCurrent())
    }
}
