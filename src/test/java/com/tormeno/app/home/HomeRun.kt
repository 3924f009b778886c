package com.tormeno.app.home

import android.Manifest
import android.content.Intent
import androidx.fragment.app.Fragment
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.extension.toBearer
import com.tormeno.app.scene.home.HomeActivity
import com.tormeno.app.scene.home.main_container.ContainerFragment
import com.tormeno.app.scene.home.main_container.home.HomeFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.io.PrintStream
import java.util.Collections

/** What the home tests share: a signed-in start on home, its pages, and the calls the backend answered. */
object HomeRun {

    /** "METHOD /path -> code" of each call the backend replacement answered since [recordCalls]. */
    val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private class Tee(out: PrintStream) : PrintStream(out, true) {
        override fun println(x: String?) {
            if (x != null && x.startsWith("[backend] ")) calls.add(x.removePrefix("[backend] "))
            super.println(x)
        }
    }

    fun recordCalls() {
        if (System.out !is Tee) System.setOut(Tee(System.out))
        calls.clear()
    }

    fun called(call: String) = synchronized(calls) { calls.any { it.startsWith(call) } }

    /** A new user (names are unique, the server lives for the whole run), signed in; returns the token. */
    fun user(granted: Boolean = true): String {
        if (granted) shadowOf(AppRun.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return AppRun.signedIn("Walker" + System.nanoTime())
    }

    fun home(splashIntent: Intent? = null) = AppRun.start(splashIntent) as HomeActivity

    /** The page the home pager shows (its pages resume only while shown). */
    fun page(home: HomeActivity): Fragment = AppRun.await {
        (home.supportFragmentManager.findFragmentById(R.id.homeFrame) as? ContainerFragment)
            ?.childFragmentManager?.fragments?.firstOrNull { it.isResumed && it.view != null }
    }

    fun homeTab(home: HomeActivity) = AppRun.await { page(home) as? HomeFragment }

    /** Calls the app's API as the user with [token]. */
    fun <T> api(token: String, call: suspend SportCointApi.(bearer: String) -> T): T =
        runBlocking { AppRun.api.call(token.toBearer()) }
}
