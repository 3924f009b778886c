/*
 * Seeds one workout on the server for a new user, opens the home screen's second tab and reads the
 * bar chart's first data set. It switches period buttons and taps dates in the horizontal picker,
 * and judges each change by the number of bars: 6 by day, 7 by week, 3 by month and 12 by year.
 * Every check goes through AppRun.await, which polls its block until it returns non-null, so a
 * block returns null until the chart has reached the expected state. The last part scrolls so that
 * two picker rows are on screen and checks that a tap acts on its own row and moves the accent
 * colour.
 */
package com.tormeno.app.news

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarDataSet
import com.google.android.material.tabs.TabLayout
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.statistic.StatisticFragment
import com.tormeno.app.view.statistics.date_picker.HorizontalDatePicker
import com.tormeno.app.view.statistics.date_picker.adapter.DateAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8: the statistics chart by day, week, month and year, and the date picker it listens to. */
@RunWith(RobolectricTestRunner::class)
class StatisticsTest {

    @Test
    fun chartFollowsTheChosenPeriodAndThePickedDate() {
        AppRun.signedIn(NewsRun.name("Counter")).let { NewsRun.workout(it, 4_000_000) }
        val home = AppRun.start()
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val screen = NewsRun.fragment<StatisticFragment>(home).requireView()
        val chart = screen.findViewById<BarChart>(R.id.chartView)
        // This is null until the chart has data; the size of the list of values is what the waits
        // compare.
        fun bars() = (chart.data?.getDataSetByIndex(0) as BarDataSet?)?.values

        // Day first: six four-hour bars, and today's sums.
        AppRun.await { bars()?.takeIf { it.size == 6 } }
        // The earned text is empty until the day's sums load, so wait for a non-empty value.
        assertEquals("0.574", AppRun.await { screen.findViewById<TextView>(R.id.tvEarnedData).text.toString().takeIf { it != "" } })
        // The day's bars add up to the same 0.574 that the earned text shows, within a float
        // tolerance.
        assertEquals(0.574f, bars()!!.sumOf { it.y.toDouble() }.toFloat(), 0.0001f)
        // Each pair is a period button and its bar count; the order ends on day, so the picker
        // part starts from the day chart.
        for ((button, count) in listOf(R.id.btnWeek to 7, R.id.btnYear to 12, R.id.btnMonth to 3, R.id.btnDay to 6)) {
            screen.findViewById<View>(button).performClick()
            AppRun.await { bars()?.takeIf { it.size == count } }
        }

        // A date picked in the picker shows that period's chart.
        val dates = screen.findViewById<HorizontalDatePicker>(R.id.datePicker).findViewById<RecyclerView>(R.id.recycler)
        // Waits until the picker has at least one row laid out, so childCount below is not zero.
        NewsRun.row(dates)
        // Taps the third column of every visible row; any of them should switch the chart to three
        // bars.
        for (i in 0 until dates.childCount) dates.getChildAt(i).findViewById<View>(R.id.third).performClick()
        AppRun.await { bars()?.takeIf { it.size == 3 } }

        // With two rows on screen, a tap acts on its own row, and the row that held the selection
        // loses its colour.
        fun row(position: Int) = dates.findViewHolderForAdapterPosition(position) as DateAdapter.ViewHolder?
        val accent = ContextCompat.getColor(home, R.color.colorAccent)
        // Scrolls back by half a width so that the rows at positions 0 and 1 are both on screen.
        dates.scrollBy(-dates.width / 2, 0)
        // Each pass resets to day first, so the change to three bars can only come from the tap on
        // the given row and column.
        for ((position, column) in listOf(1 to R.id.second, 0 to R.id.third)) {
            screen.findViewById<View>(R.id.btnDay).performClick()
            AppRun.await { bars()?.takeIf { it.size == 6 } }
            // The holder may not be bound yet after the chart change, so wait for it before
            // tapping.
            AppRun.await { row(position) }.itemView.findViewById<View>(column).performClick()
            AppRun.await { bars()?.takeIf { it.size == 3 } }
        }
        // After row 0 is tapped, row 1's second column must drop the accent colour; wait, since
        // the update can lag.
        AppRun.await { row(1)?.takeIf { it.daySecond.currentTextColor != accent } }
        assertEquals(accent, row(0)!!.dayThird.currentTextColor)
    }
}
