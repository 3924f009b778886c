package com.tormeno.app.scene.home.main_container.statistic

import android.content.Context
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.text.DateFormatSymbols

/**
 * Labels the year chart's twelve months, x 0 January to x 11 December, with the short month names
 * of the context's locale.
 */
class YearAxisValueFormatter(context: Context, private val chart: BarChart) : IAxisValueFormatter {

    private val months = DateFormatSymbols.getInstance(context.resources.configuration.locale).shortMonths

    override fun getFormattedValue(value: Float, axis: AxisBase?): String =
        months[value.toInt().coerceIn(0, 11)]
}
