package com.tormeno.app.scene.home.main_container.statistic

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

/**
 * Labels the day chart's six four-hour slots: x 0 is midnight, x 5 is 8 PM.
 */
class DayAxisValueFormatter(private val chart: BarChart) : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String =
        String.format("%02d:00", value.toInt() * 4)
}
