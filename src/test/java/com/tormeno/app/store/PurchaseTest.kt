/*
 * Tests the pro subscription screen against the billing test switch and the backend's printed
 * request log. proScreen opens the screen and waits for its product texts; backendLog swaps
 * System.out for a buffer so the backend's per-request lines can be searched. With
 * BillingClient.testPurchasesPaid false a card click sends no buy request; set to true, the
 * purchase is posted to /v1/pro/buy/android and the server answers 403.
 */
package com.tormeno.app.store

import android.app.Activity
import android.view.View
import com.android.billingclient.api.BillingClient
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.purchase.PurchaseFragment
import com.tormeno.app.scene.purchase.purchaseIntent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    /**
     * testPurchasesPaid is static, so it is set back after each test to keep the next one unpaid.
     */
    @After
    fun unpaid() {
        BillingClient.testPurchasesPaid = false
    }

    /** The backend's log lines (it prints each request it answers) while [action] and the app's calls run. */
    private fun backendLog(action: () -> Unit): String {
        val out = System.out
        val log = ByteArrayOutputStream()
        // Autoflush puts each printed line into the buffer at once.
        System.setOut(PrintStream(log, true))
        try {
            action()
            try {
                // Waits up to 3000 for a buy request; the timeout's exception is swallowed because
                // no request is a valid outcome.
                AppRun.await(3_000) { log.toString().takeIf { "/v1/pro/buy" in it } }
            } catch (e: IllegalStateException) {    // nothing was sent in that time
            }
        } finally {
            // Restored in finally, so a failing action does not leave System.out captured for
            // later tests.
            System.setOut(out)
        }
        return log.toString()
    }

    private fun proScreen(): Activity {
        val screen = AppRun.open(AppRun.app.purchaseIntent())
        // At least three texts means the product cards have loaded.
        AppRun.await { AppRun.texts(screen.window.decorView).takeIf { it.size >= 3 } }
        return screen
    }

    @Test
    fun productsAreListedAndAnUnpaidPurchaseSendsNothing() {
        AppRun.signedIn("Free")
        val screen = proScreen()
        assertTrue(AppRun.texts(screen.window.decorView).containsAll(listOf(
            screen.getString(R.string.purchase_month), screen.getString(R.string.purchase_three_months), screen.getString(R.string.purchase_twelve_months))))
        val log = backendLog {
            for (card in listOf(R.id.firstCard, R.id.secondCard, R.id.thirdCard)) screen.findViewById<View>(card).performClick()
        }
        assertFalse(log, "/v1/pro/buy" in log)
    }

    @Test
    fun aPaidPurchaseIsSentForVerificationWhichTheServerRefuses() {
        AppRun.signedIn("Payer")
        val screen = proScreen()
        BillingClient.testPurchasesPaid = true
        val log = backendLog { screen.findViewById<View>(R.id.secondCard).performClick() }
        assertTrue(log, "POST /v1/pro/buy/android -> 403" in log)
        // The refused verification leaves the screen open.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aRecreatedProScreenShowsOneProScreen() {
        AppRun.signedIn("Turned")
        val screen = Shop.recreated(AppRun.app.purchaseIntent())
        AppRun.await { AppRun.texts(screen.window.decorView).takeIf { it.size >= 3 } }
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is PurchaseFragment })
    }
}
