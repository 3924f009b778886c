/*
 * Material card that shows a balance in spts and a line chart of integer samples, both inside an
 * inflated layout. The balance text can come from the balanceSptsCount attribute at creation and
 * later from setSPTSCount. setChartData sets the chart up as a bare, non-interactive white curve,
 * then replaces its data and animates it. It can be called again to redraw with new values.
 */
package com.tormeno.app.view.wallet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.card.MaterialCardView
import com.tormeno.app.R

class CardBalanceHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    MaterialCardView(context, attrs, defStyle) {

    private var view: View? = null

    init {
        view = LayoutInflater.from(context).inflate(R.layout.view_card_balance_header, this, true)
        view?.setBackgroundColor(Color.TRANSPARENT)

        attrs?.let {
            val array = context.obtainStyledAttributes(
                it, R.styleable.CardBalanceHeaderView, 0, 0
            )

            // Float.toString always keeps a decimal point, so an absent attribute gives 0f and the
            // text reads "0.0" followed by the spts string.
            val sptsCount = array.getFloat(R.styleable.CardBalanceHeaderView_balanceSptsCount, 0f).toString()
            view
                ?.findViewById<AppCompatTextView>(R.id.cardTotalBalance)
                ?.let { it.text = ("$sptsCount ${resources.getString(R.string.spts)}") }

            array.recycle()
        }
    }

    /**
     * Double.toString does no rounding, so 1.5 shows as "1.5" and values of ten million or more
     * appear in exponent form.
     */
    fun setSPTSCount(count: Double) {
        view
            ?.findViewById<AppCompatTextView>(R.id.cardTotalBalance)
            ?.let { it.text = ("$count ${resources.getString(R.string.spts)}") }
    }

    fun setChartData(sptsArray: ArrayList<Int>) {
        view?.let {
            val chart = it.findViewById<LineChart>(R.id.balanceCardChart)

            chart.setPinchZoom(false)
            chart.setTouchEnabled(false)
            chart.setDrawMarkers(false)
            chart.setDrawBorders(false)
            chart.setDrawGridBackground(false)
            chart.xAxis.setEnabled(false)
            chart.axisLeft.setEnabled(false)
            chart.axisRight.setEnabled(false)
            chart.description.setEnabled(false)
            chart.legend.setEnabled(false)
            // Sets the placeholder text, its white colour and the futura_book font that the chart
            // uses when it has nothing to draw.
            chart.setNoDataText(chart.context.getString(R.string.info_no_data_chart))
            chart.setNoDataTextColor(Color.WHITE)
            chart.setNoDataTextTypeface(ResourcesCompat.getFont(chart.context, R.font.futura_book))

            val entries = mutableListOf<Entry>()
            // Each sample becomes a point with its list index as x: [5, 8, 3] gives (0,5), (1,8)
            // and (2,3).
            sptsArray.forEachIndexed { index, value ->
                entries.add(Entry(index.toFloat(), value.toFloat()))
            }

            val dataSet = LineDataSet(entries, "")
            dataSet.setDrawFilled(false)
            dataSet.setDrawCircles(false)
            dataSet.setDrawValues(false)
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            dataSet.setColor(Color.WHITE)
            // New data followed by notifyDataSetChanged makes the chart recompute its ranges
            // before it is shown and animated over 800 ms on both axes.
            chart.data = LineData(dataSet)
            chart.notifyDataSetChanged()
            chart.visibility = View.VISIBLE
            chart.animateXY(800, 800, Easing.EaseInExpo)
        }
    }

}
