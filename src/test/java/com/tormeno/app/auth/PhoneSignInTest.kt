/*
 * Runs the phone sign-in path of AuthActivity against the test backend: pick a country, type a
 * number, agree, send, enter the SMS code, then either sign up or land on home.
 * AuthRun.ServerLog.listen must run before a send, so that codeSentTo can return the code the
 * server issued to a number in international form. typeAndSend leads into sendNumber, which
 * returns the code step. progressGoesAndStays checks a failed send or verify: the progress dialog
 * shows, then hides, the same fragment stays, and no activity is started.
 */
package com.tormeno.app.auth

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.extension.toBearer
import com.tormeno.app.scene.auth.AuthActivity
import com.tormeno.app.scene.auth.code.SmsCodeFragment
import com.tormeno.app.scene.auth.phone.EnterPhoneFragment
import com.tormeno.app.scene.auth.sign_up.SignUpFragment
import com.tormeno.app.scene.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {

    /** On the phone screen: picks the country at [country] of CountryCodes, types the number, agrees and sends. */
    private fun typeAndSend(auth: AuthActivity, country: Int, digits: String) {
        // step waits until the given fragment is the shown step before the clicks below act on it.
        val screen = AuthRun.step(auth, EnterPhoneFragment::class.java)
        AuthRun.click(screen, R.id.phoneCode)
        // The country is chosen by its position in the picker list; the trailing comments in the
        // tests name the entry at each index used.
        AuthRun.pick(country)
        AuthRun.typeKeys(screen.requireView().findViewById(R.id.phoneNumber), digits)
        screen.requireView().findViewById<CheckBox>(R.id.cbAgree).performClick()
        AuthRun.click(screen, R.id.signInButton)
    }

    /** Sends the number as [typeAndSend] does and returns the code step that follows. */
    private fun sendNumber(auth: AuthActivity, country: Int, digits: String): SmsCodeFragment {
        typeAndSend(auth, country, digits)
        return AuthRun.step(auth, SmsCodeFragment::class.java)
    }

    /** The progress shown on a send or verify: once it goes, the screen is on [type] still. */
    private fun <T : Fragment> progressGoesAndStays(auth: AuthActivity, type: Class<T>) {
        // The latest dialog must still be showing on entry, so callers invoke this straight after
        // the press that sends.
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // Waits for the progress to close, then settle lets pending fragment transactions run
        // before authFrame is inspected.
        AppRun.await { true.takeIf { !progress.isShowing } }
        AuthRun.settle()
        assertTrue(type.isInstance(auth.supportFragmentManager.findFragmentById(R.id.authFrame)))
        // A null next intent shows that the failure started no other screen.
        assertNull(shadowOf(auth).nextStartedActivity)
    }

    private fun enterCode(step: SmsCodeFragment, code: String) {
        AuthRun.type(step, R.id.smsCodeView, code)
        AuthRun.click(step, R.id.verifyButton)
    }

    @Test
    fun aNewNumberIsSentItsCodeThenSignsUpWithTheSignUpTokenAndLandsOnHome() {
        AuthRun.ServerLog.listen()
        val auth = AuthRun.startAuth()
        val screen = AuthRun.step(auth, EnterPhoneFragment::class.java)
        val send = screen.requireView().findViewById<Button>(R.id.signInButton)
        val number = screen.requireView().findViewById<EditText>(R.id.phoneNumber)
        // Send stays disabled until a number is typed and the agreement box is checked.
        assertFalse(send.isEnabled)

        AuthRun.click(screen, R.id.phoneCode)
        AuthRun.pick(1)                                         // "44,GB,(##)####-####"
        assertEquals("+44", screen.requireView().findViewById<TextView>(R.id.phoneCode).text.toString())
        assertEquals("(##)####-####", number.hint.toString())
        // The mask "(##)####-####" holds ten digits, so the eleventh typed digit, 9, is dropped.
        // That gives "(20)1234-5678", which the server receives as +442012345678.
        AuthRun.typeKeys(number, "20123456789")
        assertEquals("(20)1234-5678", number.text.toString())
        screen.requireView().findViewById<CheckBox>(R.id.cbAgree).performClick()
        assertTrue(send.isEnabled)
        send.performClick()

        // codeSentTo takes the number as the server got it: the country prefix plus the bare
        // digits, without the mask's characters.
        val code = AuthRun.ServerLog.codeSentTo("+442012345678")
        enterCode(AuthRun.step(auth, SmsCodeFragment::class.java), code)
        val signUp = AuthRun.step(auth, SignUpFragment::class.java)
        AuthRun.signUp(signUp, "Phone Newcomer", "newcomer@example.com", "Newcomer2024")

        assertEquals(HomeActivity::class.java, AuthRun.next(auth).javaClass)
        assertEquals("newcomer@example.com", AppRun.accountManager.getCurrent()!!.userName)
        // The sign-up token tied the new account to the number the code went to.
        val profile = runBlocking { AppRun.api.getProfile(AppRun.accountManager.getToken()!!.toBearer()) }.body()!!
        assertEquals("+442012345678", profile.phone)
    }

    @Test
    fun aKnownNumberWhoseCodeArrivesBySmsLandsOnHomeWithTheTokenStored() {
        AppRun.server
        AuthRun.ServerLog.listen()
        // Registers the number directly through the API, using the same send, verify and register
        // sequence as the UI path above. This makes it a known number before the UI sign-in.
        runBlocking {
            val temp = AppRun.api.getSms("+12025550143").body()!!.tempToken!!
            val signup = AppRun.api.verifyCode(temp, AuthRun.ServerLog.codeSentTo("+12025550143")).body()!!.signupToken!!
            AppRun.api.register("Known Runner", 70, 175, "known@example.com", "x", "en_EN", "", "male", signup)
        }
        val auth = AuthRun.startAuth()
        val step = sendNumber(auth, 0, "2025550143")            // "1,US,(###)###-####"
        // The code arrives by SMS: SmsCatcher hands the message to the activity as its result (request 243).
        val sms = Intent().putExtra("sms_message", "Your code: " + AuthRun.ServerLog.codeSentTo("+12025550143"))
        // Delivering the SMS as the activity result fills the code field, so verify is pressed
        // without typing anything.
        shadowOf(auth).callOnActivityResult(243, Activity.RESULT_OK, sms)
        AuthRun.click(step, R.id.verifyButton)
        assertEquals(HomeActivity::class.java, AuthRun.next(auth).javaClass)
        // For an account found by phone, the stored user name is the international number.
        assertEquals("+12025550143", AppRun.accountManager.getCurrent()!!.userName)
        assertFalse(AppRun.accountManager.getToken().isNullOrBlank())
    }

    @Test
    fun aWrongOrShortCodeIsToldApartAndTheRightOneStillPasses() {
        AuthRun.ServerLog.listen()
        val auth = AuthRun.startAuth()
        val step = sendNumber(auth, 2, "30123456")               // "49,DE,(###)#######"
        val code = AuthRun.ServerLog.codeSentTo("+4930123456")
        val wrongToast = auth.getString(R.string.wrong_sms_code)

        // Adds one to the real code modulo 10000 and pads it to four digits, so it always differs
        // from the real code: "9999" becomes "0000" and "0042" becomes "0043".
        enterCode(step, "%04d".format((code.toInt() + 1) % 10000))
        assertEquals(wrongToast, AppRun.await { ShadowToast.getTextOfLatestToast() })
        ShadowToast.reset()
        // Toasts were reset just before, so a matching text proves that a three-digit code raises
        // the same wrong-code toast afresh.
        enterCode(step, code.take(3))
        assertEquals(wrongToast, ShadowToast.getTextOfLatestToast())
        AuthRun.settle()
        assertNull(shadowOf(auth).nextStartedActivity)
        assertTrue(auth.supportFragmentManager.findFragmentById(R.id.authFrame) is SmsCodeFragment)

        // Both failures leave the step usable, and the right code still moves on to sign-up.
        enterCode(step, code)
        assertTrue(AuthRun.step(auth, SignUpFragment::class.java).isAdded)
    }

    @Test
    fun aNumberSentWithoutAServerHidesTheProgressAndStays() {
        // offline starts the activity with no server reachable, so the send below fails.
        val auth = AuthRun.offline { AuthRun.startAuth() }
        typeAndSend(auth, 1, "20765432109")
        progressGoesAndStays(auth, EnterPhoneFragment::class.java)
    }

    @Test
    fun aCodeVerifiedAgainAfterItWasUsedHidesTheProgressAndStays() {
        AuthRun.ServerLog.listen()
        val auth = AuthRun.startAuth()
        val step = sendNumber(auth, 2, "30765432")              // "49,DE,(###)#######"
        val code = AuthRun.ServerLog.codeSentTo("+4930765432")
        enterCode(step, code)
        // backBtn on the sign-up step returns to the code step.
        AuthRun.click(AuthRun.step(auth, SignUpFragment::class.java), R.id.backBtn)
        // Back on the code step, the same code goes again: the server no longer knows its token.
        enterCode(AuthRun.step(auth, SmsCodeFragment::class.java), code)
        progressGoesAndStays(auth, SmsCodeFragment::class.java)
    }
}
