package com.tormeno.app.auth

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.ONBOARDED
import com.tormeno.app.scene.auth.AuthActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.PrintStream
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Steps the auth tests share: reaching authorisation from the launcher, the current step, typing, pickers, codes. */
object AuthRun {

    /** An install that has seen onboarding and holds no account: the launcher opens authorisation. */
    fun onboarded() {
        AppRun.app.getSharedPreferences(AppRun.app.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            .edit().putBoolean(ONBOARDED, true).commit()
    }

    fun startAuth(): AuthActivity {
        onboarded()
        return AppRun.start() as AuthActivity
    }

    /** The step shown in authFrame once [type] is there. */
    fun <T : Fragment> step(activity: AppCompatActivity, type: Class<T>): T = AppRun.await {
        activity.supportFragmentManager.findFragmentById(R.id.authFrame)?.takeIf { type.isInstance(it) && it.view != null }
            ?.let { type.cast(it) }
    }

    fun click(f: Fragment, id: Int) = f.requireView().findViewById<View>(id).performClick()

    fun type(f: Fragment, id: Int, text: String) = f.requireView().findViewById<EditText>(id).setText(text)

    /** Types character by character, as a keyboard does, so text watchers see each key. */
    fun typeKeys(field: EditText, text: String) = text.forEach { field.append(it.toString()) }

    /** Turns the wheel of the shown picker dialog to [option] and confirms it. */
    fun pick(option: Int) {
        val dialog = AppRun.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } as android.app.AlertDialog
        find(dialog.window!!.decorView, NumberPicker::class.java)!!.value = option
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.await { true.takeIf { !dialog.isShowing } }
    }

    fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /**
     * Fills the sign-up form as a person does (gender from its picker, 0 = male) and sends it.
     */
    fun signUp(screen: Fragment, name: String, email: String, password: String, weight: String = "72.6") {
        type(screen, R.id.signUpNameInput, name)
        type(screen, R.id.signUpEmailInput, email)
        type(screen, R.id.signUpPassInput, password)
        click(screen, R.id.signUpGenderInput)
        pick(0)
        type(screen, R.id.signUpWeightInput, weight)
        type(screen, R.id.signUpHeightInput, "180")
        click(screen, R.id.signUpBtn)
    }

    /** Lets the main looper and the app's calls run for [ms], for checks that nothing follows. */
    fun settle(ms: Long = 1000) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Runs [start] with the app pointed at a port where nothing listens: the app builds its Retrofit
     * on first use, so an app started here finds no server for its calls, as when the network fails.
     */
    fun <T> offline(start: () -> T): T {
        val url = AppRun.server.url()
        System.setProperty("backend.url", "http://127.0.0.1:1/")
        try {
            return start()
        } finally {
            System.setProperty("backend.url", url)
        }
    }

    /** The dialog shown on top, once there is one. */
    fun shownDialog(): Dialog = AppRun.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    /** The activity [from] starts next, opened as Android would. */
    fun next(from: Activity): Activity = AppRun.open(AppRun.nextStarted(from))

    /**
     * The backend replacement can't send SMS or mail: it prints each code it sends to its log
     * ("SMS code for +44...: 1234", "Recovery code for a@b.c: 1234"). This reads them from there.
     */
    object ServerLog {
        private val lines = CopyOnWriteArrayList<String>()

        /** Call before the step that makes the server send a code. */
        fun listen() {
            val out = System.out
            if (out is Tee) return
            System.setOut(Tee(out))
        }

        fun codeSentTo(to: String): String =
            AppRun.await { lines.lastOrNull { it.contains(" code for $to: ") }?.substringAfterLast(": ")?.trim() }

        private class Tee(out: PrintStream) : PrintStream(out, true) {
            override fun println(x: String?) {
                lines.add(x ?: "")
                super.println(x)
            }
        }
    }
}
