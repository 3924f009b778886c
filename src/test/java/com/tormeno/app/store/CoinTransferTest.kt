/*
 * Tests sending coins from one wallet to another through the transfer screen. send fills the
 * wallet number and sum, presses send, and returns the toast, if any, once the progress dialog is
 * gone; wallet reads a user's wallet number from the profile call. Balances are in thousandths:
 * 0.574 coins is 574, and sending 0.25 leaves 324 and gives the receiver 250. Each test signs in
 * one user and signs up the other on the same backend.
 */
package com.tormeno.app.store

import android.app.Activity
import android.os.Looper
import android.view.View
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.coin_transfer.CoinTransferActivity
import com.tormeno.app.scene.coin_transfer.coinTransferIntent
import com.tormeno.app.view.profile.ProfileFieldView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoinTransferTest {

    /**
     * Both !! assume the profile call succeeds and carries a wallet number.
     */
    private fun wallet(token: String) = runBlocking { AppRun.api.getProfile("Bearer $token").body()!!.walletNumber!! }

    /** The transfer screen as reached from the wallet's "sent" row. */
    private fun transferScreen(): Activity {
        val screen = Wallet.open()
        screen.findViewById<View>(R.id.sent).performClick()
        return AppRun.open(AppRun.nextStarted(screen))
    }

    /** Sends [sum] to [to] and returns the toast it gave, if any, once the progress is gone. */
    private fun send(screen: Activity, to: String, sum: String): String? {
        // Clears earlier toasts so that a null result means this send produced none.
        ShadowToast.reset()
        screen.findViewById<ProfileFieldView>(R.id.numberWalletView).setValue(to)
        screen.findViewById<ProfileFieldView>(R.id.sumView).setValue(sum)
        screen.findViewById<View>(R.id.sendBtn).performClick()
        // Done when a toast has appeared or the latest dialog is no longer showing; takeIf turns a
        // false check into null so await tries again.
        AppRun.await { (ShadowToast.getLatestToast() != null || !ShadowDialog.getLatestDialog().isShowing).takeIf { it } }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun coinsAreSentToAnotherWallet() {
        val token = AppRun.signedIn("Sender")
        Shop.earn(token, 4_000_000)                         // 0.574 coins
        val receiver = AppRun.signUp("Receiver")
        val screen = transferScreen()
        assertEquals(null, send(screen, wallet(receiver), "0.25"))
        // After a transfer that gave no toast, the screen closes by itself.
        AppRun.await { screen.isFinishing.takeIf { it } }
        assertEquals(324L, Shop.balance(token))
        assertEquals(250L, Shop.balance(receiver))
    }

    @Test
    fun leavingWhileTheSentDialogShowsClosesCleanly() {
        val token = AppRun.signedIn("Hasty")
        Shop.earn(token, 4_000_000)
        val receiver = wallet(AppRun.signUp("Paid"))
        // Built through its own controller rather than AppRun.open, so the test can drive pause,
        // stop and destroy itself.
        val controller = Robolectric.buildActivity(CoinTransferActivity::class.java, AppRun.app.coinTransferIntent()).setup()
        val screen = controller.get()
        screen.findViewById<ProfileFieldView>(R.id.numberWalletView).setValue(receiver)
        screen.findViewById<ProfileFieldView>(R.id.sumView).setValue("0.25")
        screen.findViewById<View>(R.id.sendBtn).performClick()
        // Waits for the AlertDialog shown after sending, which the screen keeps up for two
        // seconds.
        AppRun.await { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing } }
        // the user leaves before the dialog's two seconds are over
        controller.pause().stop().destroy()
        // Runs the main looper past those two seconds, so any task the dialog left fires after the
        // destroy; the test fails if it throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The transfer was made before leaving, so the sender still ends at 574 − 250 = 324.
        assertEquals(324L, Shop.balance(token))
    }

    @Test
    fun walletNumberAndSumAreChecked() {
        val token = AppRun.signedIn("Checker")
        Shop.earn(token, 4_000_000)
        val receiver = wallet(AppRun.signUp("Other"))
        val screen = transferScreen()
        val missing = screen.getString(R.string.all_field_error)
        assertEquals(missing, send(screen, "", "0.1"))
        assertEquals(missing, send(screen, receiver, ""))
        // A wallet number the server does not accept as a recipient gets recipient_error.
        assertEquals(screen.getString(R.string.recipient_error), send(screen, "100000000", "0.1"))
        // 5 coins is more than the 0.574 held.
        assertEquals(screen.getString(R.string.not_enough_money), send(screen, receiver, "5"))
        // a sum that is no number ends the progress without sending
        assertEquals(null, send(screen, receiver, "."))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(!screen.isFinishing)
        // None of these checks moved coins, so the 574 earned is untouched.
        assertEquals(574L, Shop.balance(token))
    }
}
