package com.tormeno.app.scene.home.main_container.statistic

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

/**
 * Labels the month chart's three parts of the month (the "one", "two" and "three" of the
 * response) by their days.
 */
class MonthAxisValueFormatter(private val chart: BarChart) : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String =
        when (value.toInt()) {
            0 -> "1-10"
            1 -> "11-20"
            else -> "21-31"
        }
}
