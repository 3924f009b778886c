package com.tormeno.app.scene.home.main_container.statistic

import android.content.Context
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Labels the week chart's seven days, x 0 Monday to x 6 Sunday, with the short day names of the
 * context's locale.
 */
class WeekAxisValueFormatter(context: Context, private val chart: BarChart) : IAxisValueFormatter {

    private val days = DateFormatSymbols.getInstance(context.resources.configuration.locale).shortWeekdays

    override fun getFormattedValue(value: Float, axis: AxisBase?): String =
        days[(value.toInt() + 1) % 7 + Calendar.SUNDAY]
}
