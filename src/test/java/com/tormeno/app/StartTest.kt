/*
 * Checks that a fresh install with no onboarding flag goes from the splash screen to onboarding,
 * and prints what that screen shows.
 */
package com.tormeno.app

import com.tormeno.app.scene.SplashActivity
import com.tormeno.app.scene.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The program's start: README's start command runs this class and prints the screen it reached. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun freshInstallStartsOnSplashAndGoesOnToOnboarding() {
        // Touching server starts the backend stub once and sets backend.url before the app makes
        // any call.
        AppRun.server
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Waits until the splash screen has started its next activity, then compares the intent's
        // class name.
        val next = AppRun.nextStarted(splash)
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        println("Screen reached: " + AppRun.describe(AppRun.open(next)))
    }
}
