package com.tormeno.app.store

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tormeno.app.AppRun
import com.tormeno.app.R
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric

/** Steps for the store tests: coins as the server gives them, the store page, rows of a list. */
object Shop {

    /** A finished workout's reward, through the app's workout calls; steps in thousandths, as the app sends them. */
    fun earn(token: String, steps: Int) = runBlocking {
        AppRun.api.startWorkout("Bearer $token", "0")
        AppRun.api.stopWorkout("Bearer $token", steps)
    }

    fun balance(token: String): Long = runBlocking { AppRun.api.getBalance("Bearer $token").body()!!.current!! }

    /** The signed-in user's home screen with the store tab chosen, once its category tabs are there. */
    fun store(): Activity {
        val home = AppRun.start()
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        AppRun.await { home.findViewById<TabLayout>(R.id.tabLayoutCategory).tabCount.takeIf { it > 0 } }
        return home
    }

    fun selectTab(activity: Activity, name: String) {
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayoutCategory)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == name }.select()
    }

    /** The screen [intent] opens, then recreated with its saved state, as after a rotation. */
    @Suppress("UNCHECKED_CAST")
    fun recreated(intent: Intent): AppCompatActivity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().recreate().get() as AppCompatActivity

    /** Every fragment of [manager], with the fragments nested in them. */
    fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The row of the list that shows [text], once it is there; the list scrolls down to it as a person would. */
    fun row(list: RecyclerView, text: String): View = AppRun.await {
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in AppRun.texts(it) }
            ?: null.also { list.scrollBy(0, list.height / 2) }
    }
}
