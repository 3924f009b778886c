/*
 * Covers the three-step password recovery reached from e-mail sign-in: request a code by e-mail,
 * enter the four-digit code, then set a new password. Users are created beforehand with
 * AppRun.signUp. loginCode checks the outcome on the server by logging in directly. Every step's
 * helper types into its fields and presses recoveryBtn, the action button of each step.
 * ServerLog.listen must come before the request so that the mailed code can be read back.
 */
package com.tormeno.app.auth

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.extension.hashString
import com.tormeno.app.scene.auth.AuthActivity
import com.tormeno.app.scene.auth.phone.EnterPhoneFragment
import com.tormeno.app.scene.auth.recovery.first_step.RecoveryPassFragment
import com.tormeno.app.scene.auth.recovery.secon_step.EnterRecoveryCodeFragment
import com.tormeno.app.scene.auth.recovery.secon_step.enterRecoveryCodeFragmentInstance
import com.tormeno.app.scene.auth.recovery.third.CreateNewPasswordFragment
import com.tormeno.app.scene.auth.recovery.third.createNewPasswordFragmentInstance
import com.tormeno.app.scene.auth.sign_in.SignInFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecoveryTest {

    /**
     * Goes from the phone step to e-mail sign-in and then to forgot-password, waiting for each
     * fragment before clicking it.
     */
    private fun recoveryScreen(auth: AuthActivity): RecoveryPassFragment {
        AuthRun.click(AuthRun.step(auth, EnterPhoneFragment::class.java), R.id.enterByEmail)
        AuthRun.click(AuthRun.step(auth, SignInFragment::class.java), R.id.forgotPassBtn)
        return AuthRun.step(auth, RecoveryPassFragment::class.java)
    }

    private fun requestCode(step: RecoveryPassFragment, email: String) {
        AuthRun.type(step, R.id.recoveryEmailInput, email)
        AuthRun.click(step, R.id.recoveryBtn)
    }

    private fun enterCode(step: EnterRecoveryCodeFragment, code: String) {
        // The code step has four one-character fields, and character i of the code goes to the
        // i-th field. The code therefore needs at least four characters: "4821" puts 4, 8, 2 and 1
        // in first through fourth.
        listOf(R.id.first, R.id.second, R.id.third, R.id.fourth).forEachIndexed { i, id -> AuthRun.type(step, id, code[i].toString()) }
        AuthRun.click(step, R.id.recoveryBtn)
    }

    private fun newPassword(step: CreateNewPasswordFragment, password: String) {
        AuthRun.type(step, R.id.recoveryPasswordInput, password)
        AuthRun.click(step, R.id.recoveryBtn)
    }

    /**
     * Logs in through the API with the password passed through hashString, as at sign-up, and
     * keeps only the HTTP status. The tests read 200 as accepted and 400 as refused.
     */
    private fun loginCode(email: String, password: String) = runBlocking { AppRun.api.login(email, password.hashString(), "en") }.code()

    @Test
    fun threeStepsSetTheNewPasswordAndEndOnAuthorisationWithTheReferrer() {
        // The password is given already hashed, matching what loginCode sends.
        AppRun.signUp("Forgetful", "forgetful@example.com", "Forgot2024".hashString())
        AuthRun.ServerLog.listen()
        AuthRun.onboarded()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?referrerCode=550013"))
        val auth = AppRun.start(link) as AuthActivity

        requestCode(recoveryScreen(auth), "forgetful@example.com")
        enterCode(AuthRun.step(auth, EnterRecoveryCodeFragment::class.java), AuthRun.ServerLog.codeSentTo("forgetful@example.com"))
        newPassword(AuthRun.step(auth, CreateNewPasswordFragment::class.java), "Remember2025")

        // A completed reset starts a new AuthActivity and finishes the current one, and the link's
        // referrer carries into the new one.
        val again = AuthRun.next(auth) as AuthActivity
        assertTrue(auth.isFinishing)
        assertEquals("550013", again.code)
        assertEquals(200, loginCode("forgetful@example.com", "Remember2025"))
        // The old password is refused after the reset.
        assertEquals(400, loginCode("forgetful@example.com", "Forgot2024"))
    }

    @Test
    fun eachStepStaysOnABadEmailWrongCodeOrWeakPassword() {
        AppRun.signUp("Careless", "careless@example.com", "Careless2024".hashString())
        AuthRun.ServerLog.listen()
        val auth = AuthRun.startAuth()
        val first = recoveryScreen(auth)
        // settle lets pending fragment transactions finish, so the check sees the step actually in
        // authFrame.
        fun shown(): Fragment? { AuthRun.settle(); return auth.supportFragmentManager.findFragmentById(R.id.authFrame) }

        // A malformed address is rejected at the field and shows email_error as its error.
        requestCode(first, "careless@")
        assertEquals(auth.getString(R.string.email_error), first.requireView().findViewById<android.widget.EditText>(R.id.recoveryEmailInput).error)
        // A well-formed address with no account behind it leaves the first step in place.
        requestCode(first, "nobody@example.com")
        assertTrue(shown() is RecoveryPassFragment)

        requestCode(first, "careless@example.com")
        val second = AuthRun.step(auth, EnterRecoveryCodeFragment::class.java)
        val code = AuthRun.ServerLog.codeSentTo("careless@example.com")
        // The same off-by-one, four-digit code as in PhoneSignInTest, never equal to the real
        // code.
        enterCode(second, "%04d".format((code.toInt() + 1) % 10000))
        assertTrue(shown() is EnterRecoveryCodeFragment)

        enterCode(second, code)
        val third = AuthRun.step(auth, CreateNewPasswordFragment::class.java)
        // An all-lowercase password with no digit is rejected. The step stays, nothing is started,
        // and the old password still logs in.
        newPassword(third, "careless")
        assertTrue(shown() is CreateNewPasswordFragment)
        assertNull(shadowOf(auth).nextStartedActivity)
        assertEquals(200, loginCode("careless@example.com", "Careless2024"))
    }

    @Test
    fun eachStepThatReachesNoServerSaysSoAndStays() {
        val auth = AuthRun.offline { AuthRun.startAuth() }
        fun saidNoConnection() {
            // Waits until the latest toast is the connection error, then resets toasts so that the
            // next step cannot pass on this one.
            AppRun.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == auth.getString(R.string.conection_error) } }
            ShadowToast.reset()
        }
        requestCode(recoveryScreen(auth), "someone@example.com")
        saidNoConnection()
        // Offline, the first step never advances, so the code and password steps are put in
        // authFrame directly with token "t". commitNow makes each one shown before step() looks
        // for it.
        auth.supportFragmentManager.beginTransaction().replace(R.id.authFrame, auth.enterRecoveryCodeFragmentInstance("t")).commitNow()
        enterCode(AuthRun.step(auth, EnterRecoveryCodeFragment::class.java), "1234")
        saidNoConnection()
        auth.supportFragmentManager.beginTransaction().replace(R.id.authFrame, auth.createNewPasswordFragmentInstance("t")).commitNow()
        newPassword(AuthRun.step(auth, CreateNewPasswordFragment::class.java), "Remember2025")
        saidNoConnection()
        assertNull(shadowOf(auth).nextStartedActivity)
    }
}
