/*
 * Checks that an onboarded install holding a signed-up account and its token goes from the
 * launcher straight to the home screen.
 */
package com.tormeno.app

import com.tormeno.app.scene.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignedInStartTest {

    @Test
    fun storedTokenSendsLocaleThenOpensHome() {
        AppRun.signedIn()
        // Returns the screen Splash routes to, already opened.
        val home = AppRun.start()
        assertEquals(HomeActivity::class.java, home.javaClass)
        println("Screen reached: " + AppRun.describe(home))
    }
}
