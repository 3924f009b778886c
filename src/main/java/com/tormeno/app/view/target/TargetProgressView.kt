/*
 * Frame layout holding a circular progress indicator and a number text, both from an inflated
 * layout. setValue formats the number with three decimals, and setMaxProgress hands the current
 * and maximum values straight to the indicator. The two displays are updated separately, so
 * callers must keep them in step.
 */
package com.tormeno.app.view.target

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator
import com.tormeno.app.R

class TargetProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private var view: View? = null;

    init {
        view = LayoutInflater.from(context).inflate(R.layout.view_target_progress, this, true)
        attrs?.let {
            val array = context.obtainStyledAttributes(
                it, R.styleable.TargetCardView, 0, 0
            )

            array.recycle()
        }
    }

    fun setValue(coin: Double) {
        view?.findViewById<AppCompatTextView>(R.id.dashboardSptcQty)
            ?.let { it.text = String.format("%.3f", coin) }
    }

    fun setMaxProgress(value: Double, maxValue: Double) {
        view?.findViewById<CircularProgressIndicator>(R.id.circularProgressIndicator)
            ?.let {
                it.setProgress(value, maxValue)
            }
    }
}
