/*
 * Linear layout that shows a value above or beside a description, both from an inflated layout.
 * Both texts can come from the indicatorValue and indicatorDescription XML attributes at creation.
 * Later, only the value is replaced, either by an Int as plain digits or by a Float with one
 * decimal.
 */
package com.tormeno.app.view.target

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.tormeno.app.R

class TargetIndicatorsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    private var view: View? = null

    init {
        view = LayoutInflater.from(context).inflate(R.layout.view_target_indicators, this, true)

        attrs?.let {
            val array = context.obtainStyledAttributes(
                it, R.styleable.TargetIndicatorsView, 0, 0
            )

            // getString returns null when the attribute is absent, and a null text leaves that
            // field empty.
            val value = array.getString(R.styleable.TargetIndicatorsView_indicatorValue)
            val description = array.getString(R.styleable.TargetIndicatorsView_indicatorDescription)

            view
                ?.findViewById<AppCompatTextView>(R.id.valueField)
                ?.let { it.text = (value) }

            view
                ?.findViewById<AppCompatTextView>(R.id.descriptionField)
                ?.let { it.text = (description) }

            // Recycled only after both strings have been read, because the array must not be used
            // once recycled.
            array.recycle()
        }
    }

    /**
     * The Int overload writes plain digits, for example 12 as "12".
     */
    fun setValue(value: Int) {
        view
            ?.findViewById<AppCompatTextView>(R.id.valueField)
            ?.let { it.text = (value.toString()) }
    }

    /**
     * The Float overload rounds to one decimal in the default locale, so 72.46f shows as "72.5".
     */
    fun setValue(value: Float) {
        view
            ?.findViewById<AppCompatTextView>(R.id.valueField)
            ?.let { it.text = (String.format("%.1f", value)) }
    }
}
