/*
 * A card that inflates the daily statistics layout into itself and shows calories, coins and steps
 * as text. Each setter looks up its TextView by id on every call, so the setters only work after
 * init has inflated the layout.
 */
package com.tormeno.app.view.statistics

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView

import com.tormeno.app.R

class DailyStatisticView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CardView(context, attrs, defStyle) {

    private var view: View? = null

    init {
        // With attachToRoot true, inflate returns this card itself, so the transparent background
        // is set on the card.
        view = LayoutInflater.from(context).inflate(R.layout.view_daily_statistics, this, true).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }

        attrs?.also {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.DailyStatisticView, 0, 0)
            typedArray.recycle()
        }
    }

    fun setKcal(calories: Float) {
        // One decimal in the default locale, e.g. 12.34 gives "12.3"; setCoin keeps two.
        findViewById<AppCompatTextView>(R.id.statsCaloriesQty).text = String.format("%.1f", calories)
    }

    fun setCoin(coin: Float) {
        findViewById<AppCompatTextView>(R.id.statsSportCoins).text = String.format("%.2f", coin)
    }

    fun setSteps(steps: Int) {
        findViewById<AppCompatTextView>(R.id.statsStepsQty).text = steps.toString()
    }
}
