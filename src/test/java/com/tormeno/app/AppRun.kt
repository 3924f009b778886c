package com.tormeno.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tormeno.stubs.server.BackendServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the program as its launcher does, under Robolectric (App from the manifest, then the activities it
 * starts), against the backend replacement from stubs/, which starts once per test run on a free port.
 */
object AppRun {

    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("backend.url", it.url()) }
    }

    /** Lets the main looper and the app's background calls run until [what] gives a value. */
    fun <T> await(timeoutMs: Long = 15_000, what: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            what()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun nextStarted(activity: Activity): Intent = await { shadowOf(activity).nextStartedActivity }

    /** Starts the activity the intent names, as Android would on startActivity. */
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The screen a person sees: the activity and its visible texts. */
    fun describe(activity: Activity): String =
        activity.javaClass.simpleName + " " + texts(activity.window.decorView)

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString(), view.hint?.toString() ?: "").filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
