/*
 * A chart marker that finds the highlighted entry in its own list and shows that entry's y value
 * in Sptc, placed the same way as the calories marker.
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

class MarkerCoinView(
    private val entries: List<Entry>,
    context: Context,
    layoutResource: Int
) :
    MarkerView(context, layoutResource) {

    private val formatter = DecimalFormat("####.#")
    private var mOffset: MPPointF? = null
    private val sptcLabel: AppCompatTextView = findViewById(R.id.markerViewSptc)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // indexOf matches by Entry equality; when the entry is absent, the label keeps its
        // previous text.
        val index = entries.indexOf(e)
        if (index > -1) {
            val entry = entries[index]
            sptcLabel.text = "${formatter.format(entry.y)} Sptc"
        }

        // Records where the highlight is drawn, and falls back to (0, 0) when no entry is given.
        highlight?.setDraw(e?.x ?: 0f, e?.y ?: 0f)
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        if (mOffset == null) {
            // Computed once from the first measured size: half the width to the left and twice the
            // height up.
            mOffset = MPPointF(-(width / 2).toFloat(), -height * 2f)
        }

        return mOffset!!
    }
}
