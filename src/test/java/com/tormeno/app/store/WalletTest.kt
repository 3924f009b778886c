/*
 * Tests the wallet screen: balance, history rows, the entry and my-wallet dialogs, and how entry
 * dates show. Wallet.open reaches the screen as a user does, and dialog reads the texts of a shown
 * dialog fragment of a given type. Two tests add a HistoryItem straight into the WalletFragment
 * presenter's repository data and refresh the adapter, to feed dates the server would not send.
 * Amounts are thousandths of a coin: 574 earned less 100 sent shows as 0.474.
 */
package com.tormeno.app.store

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.model.wallet.HistoryData
import com.tormeno.app.model.wallet.HistoryItem
import com.tormeno.app.scene.home.dialog.MyWalletDialog
import com.tormeno.app.scene.home.dialog.WalletDialog
import com.tormeno.app.scene.home.main_container.wallet.WalletActivity
import com.tormeno.app.scene.home.main_container.wallet.WalletFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class WalletTest {

    /**
     * Finds the first fragment of the type, then its dialog's window; a null at any step, or no
     * texts yet, makes await try again.
     */
    private fun <T : DialogFragment> dialog(screen: Activity, type: Class<T>): List<String> = AppRun.await {
        (screen as AppCompatActivity).supportFragmentManager.fragments.firstOrNull { type.isInstance(it) }
            ?.let { (it as DialogFragment).dialog?.window?.decorView }?.let { AppRun.texts(it) }?.takeIf { it.isNotEmpty() }
    }

    @Test
    fun walletShowsBalanceAndHistoryAndOpensEntryAndMyWalletDialogs() {
        val token = AppRun.signedIn("Holder")
        Shop.earn(token, 4_000_000)                         // +0.574 for 140 kcal
        val friend = runBlocking { AppRun.api.getProfile("Bearer " + AppRun.signUp("Friend")).body()!!.walletNumber!! }
        // Sends 100 thousandths, shown as 0.100, to the friend before the screen opens.
        runBlocking { AppRun.api.transferCoin("Bearer $token", friend, 100) }
        val screen = Wallet.open()
        assertEquals("0.474", screen.findViewById<TextView>(R.id.allSpts).text)

        val list = screen.findViewById<RecyclerView>(R.id.historyList)
        // The sent row is labelled with transfer_to and the receiver's wallet number.
        val sent = Shop.row(list, screen.getString(R.string.transfer_to) + " #" + friend)
        assertTrue(AppRun.texts(sent).containsAll(listOf("-", "0.100 SPTS")))
        assertTrue(AppRun.texts(Shop.row(list, "140.0 kcal")).contains("0.574 SPTS"))

        sent.performClick()
        assertTrue(dialog(screen, WalletDialog::class.java).containsAll(listOf("0.100 SPTS", friend)))

        screen.findViewById<View>(R.id.earned).performClick()
        // The earned button opens a dialog with the user's own wallet number.
        assertTrue(dialog(screen, MyWalletDialog::class.java).contains(AppRun.accountManager.getWallet()))
    }

    @Test
    fun anEntryWhoseDateDoesNotParseShowsNoNull() {
        AppRun.signedIn("Dates")
        val screen = Wallet.open()
        val wallet = (screen as AppCompatActivity).supportFragmentManager.fragments.first { it is WalletFragment } as WalletFragment
        // A date in a form the list cannot parse; the row and its dialog must still show no
        // "null".
        wallet.presenter.repository.data.add(HistoryItem("minus", "17.12.2026 10:00", HistoryData(type = "courseBuy", coins = 1500)))
        screen.findViewById<RecyclerView>(R.id.historyList).adapter!!.notifyDataSetChanged()

        val row = Shop.row(screen.findViewById(R.id.historyList), screen.getString(R.string.training_course))
        assertTrue(AppRun.texts(row).contains("1.500 SPTS"))
        assertFalse(AppRun.texts(row).any { "null" in it })
        row.performClick()
        assertFalse(dialog(screen, WalletDialog::class.java).any { "null" in it })
    }

    @Test
    fun anEntrysServerTimeInUtcShowsInTheDevicesZone() {
        val zone = TimeZone.getDefault()
        // Tokyo is nine hours ahead of UTC, so 22:30 UTC becomes 07:30 the next day.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            AppRun.signedIn("Zoned")
            val screen = Wallet.open()
            val wallet = (screen as AppCompatActivity).supportFragmentManager.fragments.first { it is WalletFragment } as WalletFragment
            wallet.presenter.repository.data.add(HistoryItem("minus", "2025-03-04T22:30:00Z", HistoryData(type = "courseBuy", coins = 1500)))
            screen.findViewById<RecyclerView>(R.id.historyList).adapter!!.notifyDataSetChanged()

            val row = Shop.row(screen.findViewById(R.id.historyList), screen.getString(R.string.training_course))
            assertTrue(AppRun.texts(row).contains("07:30:00\nMar 05"))
        } finally {
            // Restores the default zone so later tests keep their own.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aRecreatedWalletShowsOneWallet() {
        AppRun.signedIn("Spun")
        val screen = Shop.recreated(Intent(AppRun.app, WalletActivity::class.java))
        // A new user's balance reads 0.000 once loaded.
        AppRun.await { (screen.findViewById<TextView>(R.id.allSpts).text == "0.000").takeIf { it } }
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is WalletFragment })
    }
}

/** The wallet as a user reaches it: home, the profile button, then the balance on the user screen. */
object Wallet {
    fun open(): Activity {
        val home = AppRun.start()
        // Waits until the account manager holds a wallet number before navigating.
        AppRun.await { AppRun.accountManager.getWallet()?.takeIf { it.isNotEmpty() } }
        home.findViewById<View>(R.id.profileBtn).performClick()
        val user = AppRun.open(AppRun.nextStarted(home))
        AppRun.await { user.findViewById<View>(R.id.tvBeansBalance) }.performClick()
        val wallet = AppRun.open(AppRun.nextStarted(user))
        // Waits for a non-empty balance other than "0.001".
        AppRun.await { wallet.findViewById<TextView>(R.id.allSpts).text.takeIf { it.isNotEmpty() && it != "0.001" } }
        return wallet
    }
}
