/*
 * Drives e-mail sign-in against the backend stub. A right password opens home and stores the
 * account; a refused or unreachable sign-in shows the error dialog and stores no token; a
 * malformed e-mail or password marks its own field and sends nothing. Each test reaches the form
 * from the launcher through the phone step's enterByEmail link.
 */
package com.tormeno.app.auth

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.extension.hashString
import com.tormeno.app.scene.auth.AuthActivity
import com.tormeno.app.scene.auth.phone.EnterPhoneFragment
import com.tormeno.app.scene.auth.sign_in.SignInFragment
import com.tormeno.app.scene.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EmailSignInTest {

    /**
     * step waits until each fragment sits in authFrame with its view made, so the click and the
     * form lookups find their views.
     */
    private fun signInScreen(): Pair<AuthActivity, SignInFragment> {
        val auth = AuthRun.startAuth()
        AuthRun.click(AuthRun.step(auth, EnterPhoneFragment::class.java), R.id.enterByEmail)
        return auth to AuthRun.step(auth, SignInFragment::class.java)
    }

    private fun signIn(screen: SignInFragment, email: String, password: String) {
        AuthRun.type(screen, R.id.signInEmailInput, email)
        AuthRun.type(screen, R.id.signIPasswordInput, password)
        AuthRun.click(screen, R.id.signInButton)
    }

    @Test
    fun rightEmailAndPasswordStoreTheAccountAndOpenHome() {
        // The app sends the password hashed, so the server holds the hash of what the user types.
        AppRun.signUp("Mail Walker", "walker@example.com", "Walker2024".hashString())
        val (auth, screen) = signInScreen()
        signIn(screen, "walker@example.com", "Walker2024")
        assertEquals(HomeActivity::class.java, AuthRun.next(auth).javaClass)
        // isFinishing shows the auth screen closed itself after starting home.
        assertTrue(auth.isFinishing)
        assertEquals("walker@example.com", AppRun.accountManager.getCurrent()!!.userName)
        assertFalse(AppRun.accountManager.getToken().isNullOrBlank())
    }

    @Test
    fun aRefusedSignInShowsTheErrorDialogAndStays() {
        AppRun.signUp("Mail Refused", "refused@example.com", "Refused2024".hashString())
        val (auth, screen) = signInScreen()
        // Registered with one password and signed in with another, so the server refuses.
        signIn(screen, "refused@example.com", "Wrong2024pass")
        val dialog = AuthRun.shownDialog() as AlertDialog
        assertTrue(AppRun.texts(dialog.window!!.decorView).contains(auth.getString(R.string.login_description_error)))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertNull(shadowOf(auth).nextStartedActivity)
        assertNull(AppRun.accountManager.getToken())
    }

    @Test
    fun aSignInThatReachesNoServerShowsTheErrorDialogAndStays() {
        // Only reaching the form runs offline: the app builds its Retrofit on first use there, so
        // its sign-in call finds no server after backend.url is put back.
        val (auth, screen) = AuthRun.offline { signInScreen() }
        signIn(screen, "walker@example.com", "Walker2024")
        val dialog = AuthRun.shownDialog() as AlertDialog
        assertTrue(AppRun.texts(dialog.window!!.decorView).contains(auth.getString(R.string.login_description_error)))
        assertNull(shadowOf(auth).nextStartedActivity)
        assertNull(AppRun.accountManager.getToken())
    }

    @Test
    fun aBadEmailOrPasswordMarksItsOwnFieldAndSendsNothing() {
        val (auth, screen) = signInScreen()
        val emailLayout = screen.requireView().findViewById<TextInputLayout>(R.id.signEmailLayout)
        val passwordLayout = screen.requireView().findViewById<TextInputLayout>(R.id.signPasswordLayout)

        // A bad e-mail with a valid password must mark only the e-mail field.
        signIn(screen, "not-an-email", "Walker2024")
        assertEquals(auth.getString(R.string.error_invalid_email), emailLayout.error)
        assertNull(passwordLayout.error)

        // Cleared by hand, so the loop's null check shows that a valid address raises no error.
        emailLayout.error = null
        // Each one lacks one of length, a capital letter or a digit; weak is the assertion's
        // message, naming the failing value.
        for (weak in listOf("Short1", "nocapital1", "NoDigitsHere")) {
            signIn(screen, "walker@example.com", weak)
            assertEquals(weak, auth.getString(R.string.error_invalid_password), passwordLayout.error)
            assertNull(emailLayout.error)
        }
        // Gives any request time to run, so no dialog and no started activity mean nothing was
        // sent.
        AuthRun.settle()
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(auth).nextStartedActivity)
    }
}
