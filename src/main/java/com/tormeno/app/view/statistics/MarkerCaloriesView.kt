/*
 * A chart marker that shows the highlighted entry's y value as calories and sits centered above
 * the point.
 */
package com.tormeno.app.view.statistics

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.tormeno.app.R

import java.text.DecimalFormat

class MarkerCaloriesView(
    private val caloriesEntries: List<Entry>,
    context: Context,
    layoutResource: Int) :
    MarkerView(context, layoutResource) {

    private val formatter = DecimalFormat("####.#")
    private val caloriesLabel: AppCompatTextView = findViewById(R.id.markerViewCalories)
    private var mOffset: MPPointF? = null

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // The pattern ####.# drops a zero fraction and keeps at most one digit: 250.0 shows "250
        // cal" and 12.34 shows "12.3 cal".
        caloriesLabel.text = "${formatter.format(e?.y)} cal"

        highlight?.setDraw(e?.x ?: 0f, e?.y ?: 0f)
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        if (mOffset == null) {
            // Cached on the first call, so it uses the size at that moment: width 100 and height
            // 40 give (-50, -80), centering the marker and lifting it two heights above the point.
            mOffset = MPPointF(-(width / 2).toFloat(), -height * 2f)
        }

        return mOffset!!
    }
}
