package com.tormeno.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import org.robolectric.RuntimeEnvironment
import com.tormeno.app.account.Account
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.scene.ONBOARDED
import com.tormeno.app.scene.SplashActivity
import com.tormeno.stubs.server.BackendServer
import kotlinx.coroutines.runBlocking
import toothpick.Toothpick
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

    val app: App get() = RuntimeEnvironment.getApplication() as App

    val api: SportCointApi get() = Toothpick.openScope(app).getInstance(SportCointApi::class.java)

    val accountManager: AccountManager get() = Toothpick.openScope(app).getInstance(AccountManager::class.java)

    /** The server lives for the whole run, so each test's user gets an e-mail of its own. */
    private fun uniqueEmail(name: String) = "${name.filter { it.isLetterOrDigit() }.lowercase()}.${System.nanoTime()}@example.com"

    /** Registers a user on the server through the app's API, as sign-up does, and returns its token. */
    fun signUp(name: String, email: String = uniqueEmail(name), password: String = "Secret123"): String {
        server
        return runBlocking { api.register(name, 70, 175, email, password, "en_EN", "", "male", "") }.body()!!.token!!
    }

    /** An onboarded install with a signed-up user stored as sign-up stores it; returns the user's token. */
    fun signedIn(name: String = "Runner"): String {
        val email = uniqueEmail(name)
        val token = signUp(name, email)
        app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            .edit().putBoolean(ONBOARDED, true).commit()
        accountManager.addAccount(Account(email, "Secret123"))
        accountManager.setToken(token)
        return token
    }

    /** Starts the program from its launcher activity and returns the screen Splash routes to. */
    fun start(splashIntent: Intent? = null): Activity {
        server
        // FileProvider keeps the roots it found in a static cache, while each test gets new app folders.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        return open(nextStarted(splash))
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
