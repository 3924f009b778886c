package com.tormeno.app.home

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.tormeno.app.AppRun
import com.tormeno.app.R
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
        assertTrue("Daily target" in AppRun.texts(tab.requireView().findViewById(R.id.targetCard)))
        tab.requireView().findViewById<View>(R.id.targetCard).performClick()
        val dialog = AppRun.await { tab.childFragmentManager.fragments.firstOrNull { it is TargetDialogFragment && it.view != null } }
        dialog.requireView().findViewById<SeekBar>(R.id.targetDialogSlider).progress = 400
        dialog.requireView().findViewById<View>(R.id.targetDialogConfirmBtn).performClick()
        assertEquals("500 kcal", tab.requireView().findViewById<TextView>(R.id.targetValue).text.toString())
        AppRun.await { dialog.takeIf { !it.isAdded } }
    }
}
