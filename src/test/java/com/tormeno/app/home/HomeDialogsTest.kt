/*
 * Checks three home dialogs. The daily-target slider's choice must reach the home card and close
 * the dialog. The wallet dialog must show a server UTC time in the device's zone. Filter, target
 * and map dialogs shown on a bare AppCompatActivity must all come back after recreation, with the
 * map dialog's start label unchanged.
 */
package com.tormeno.app.home

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.model.wallet.HistoryItem
import com.tormeno.app.scene.home.dialog.FilterDialog
import com.tormeno.app.scene.home.dialog.TargetDialogFragment
import com.tormeno.app.scene.home.dialog.WalletDialog
import com.tormeno.app.scene.home.dialog.walletDialogFragment
import com.tormeno.app.scene.home.main_container.map_dialog.MapDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {

    @Test
    fun theDailyTargetChosenReachesTheHomeCard() {
        HomeRun.user()
        val tab = HomeRun.homeTab(HomeRun.home())
        // The target card must show its label before the dialog is opened from it.
        assertTrue("Daily target" in AppRun.texts(tab.requireView().findViewById(R.id.targetCard)))
        tab.requireView().findViewById<View>(R.id.targetCard).performClick()
        val dialog = AppRun.await { tab.childFragmentManager.fragments.firstOrNull { it is TargetDialogFragment && it.view != null } }
        // Progress 400 is expected to read as 500 kcal on the card, so the slider's raw value is
        // offset from the figure shown.
        dialog.requireView().findViewById<SeekBar>(R.id.targetDialogSlider).progress = 400
        dialog.requireView().findViewById<View>(R.id.targetDialogConfirmBtn).performClick()
        assertEquals("500 kcal", tab.requireView().findViewById<TextView>(R.id.targetValue).text.toString())
        // Confirming must also dismiss the dialog.
        AppRun.await { dialog.takeIf { !it.isAdded } }
    }

    /** The server sends UTC; a device in New York (UTC-5 that day) shows the operation at its own clock time. */
    @Test
    fun aWalletOperationShowsTheServersUtcTimeInTheDevicesZone() {
        val zone = TimeZone.getDefault()
        // The default zone is switched for this test and restored in finally, so later tests keep
        // the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // 03:30Z minus five hours is 22:30 on the previous day, so both the day and the clock
            // shown move back.
            host.walletDialogFragment(HistoryItem(date = "2020-03-01T03:30:00Z")).show(host.supportFragmentManager, "")
            val dialog = AppRun.await { host.supportFragmentManager.fragments.firstOrNull { it is WalletDialog && it.view != null } }
            // The label puts the date and time on two lines, each followed by two spaces.
            assertEquals("February 29 2020  \n22:30:00  ", dialog.requireView().findViewById<TextView>(R.id.dateLabel).text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** Dialogs open when the screen is recreated (a rotation) come back; the map dialog keeps its start time. */
    @Test
    fun dialogsOpenWhenTheScreenIsRecreatedComeBack() {
        // The controller is kept because recreate builds a new activity, so the manager lambda
        // reads the current one on every call.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val manager = { host.get().supportFragmentManager }
        // Eight no-op callbacks are enough for the filter dialog to be shown and restored.
        FilterDialog({}, {}, {}, {}, {}, {}, {}, {}).show(manager(), "filter")
        TargetDialogFragment {}.show(manager(), "target")
        // Fixed arguments keep the start label the same before and after recreation.
        MapDialogFragment(1_600_000_000_000, 65_000).show(manager(), "map")
        val started = AppRun.await { manager().findFragmentByTag("map")?.view?.findViewById<TextView>(R.id.tvStartedAt)?.text?.toString() }

        host.recreate()
        // Waits until all three tagged dialogs have views again.
        AppRun.await { listOf("filter", "target", "map").all { manager().findFragmentByTag(it)?.view != null }.takeIf { it } }
        assertEquals(started, manager().findFragmentByTag("map")!!.requireView().findViewById<TextView>(R.id.tvStartedAt).text.toString())
        // Tears the activity down so it does not outlive the test.
        host.pause().stop().destroy()
    }
}
