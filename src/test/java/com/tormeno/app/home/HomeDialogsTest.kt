package com.tormeno.app.home

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.dialog.FilterDialog
import com.tormeno.app.scene.home.dialog.TargetDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {

    @Test
    fun theDailyTargetChosenReachesTheHomeCard() {
        HomeRun.user()
        val tab = HomeRun.homeTab(HomeRun.home())
        tab.requireView().findViewById<View>(R.id.targetCard).performClick()
        val dialog = AppRun.await { tab.childFragmentManager.fragments.firstOrNull { it is TargetDialogFragment && it.view != null } }
        dialog.requireView().findViewById<SeekBar>(R.id.targetDialogSlider).progress = 400
        dialog.requireView().findViewById<View>(R.id.targetDialogConfirmBtn).performClick()
        assertEquals("500 kcal", tab.requireView().findViewById<TextView>(R.id.targetValue).text.toString())
        AppRun.await { dialog.takeIf { !it.isAdded } }
    }

    /** No screen opens the filter; its options are the friends list's sort orders, and this opens it over home. */
    @Test
    fun theFilterRunsTheChosenOptionAndTellsTheCallerItWasDismissed() {
        HomeRun.user()
        val home = HomeRun.home()
        val told = mutableListOf<String>()
        fun open(): FilterDialog {
            val dialog = FilterDialog(
                { told += "name" }, { told += "caloriesLow" }, { told += "caloriesHigh" }, { told += "stepsLow" },
                { told += "stepsHigh" }, { told += "sptsLow" }, { told += "sptsHigh" }, { told += "dismiss" }
            )
            dialog.show(home.supportFragmentManager, "filter")
            AppRun.await { dialog.view }
            return dialog
        }

        val sort = open()
        sort.requireView().findViewById<View>(R.id.stepsHeightFilter).performClick()
        AppRun.await { sort.takeIf { !it.isAdded } }
        val close = open()
        close.requireView().findViewById<View>(R.id.dismissFilter).performClick()
        AppRun.await { close.takeIf { !it.isAdded } }
        assertEquals(listOf("stepsHigh", "dismiss"), told)
        assertTrue(home.supportFragmentManager.findFragmentByTag("filter") == null)
    }
}
