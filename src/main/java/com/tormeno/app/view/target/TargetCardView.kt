/*
 * Card that shows a target with a kcal unit, an spts amount with two decimals and a free-text
 * time-left label, all inside a layout inflated into itself. Each setter looks up its text view in
 * that layout on every call and writes to it. Only the target is also kept in a field, so
 * getTarget can read it back.
 */
package com.tormeno.app.view.target

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.tormeno.app.R

class TargetCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    CardView(context, attrs, defStyle) {

    private var view: View? = null
    /**
     * Stays null until setTarget runs, and getTarget reports 0.0 until then.
     */
    private var target: Int? = null

    init {
        // Passing attachToRoot as true makes the layout's children part of this card, so the later
        // findViewById calls on view find them.
        view = LayoutInflater.from(context).inflate(R.layout.view_target_card, this, true)
        view?.setBackgroundColor(Color.TRANSPARENT)

        attrs?.let {
            val array = context.obtainStyledAttributes(
                it, R.styleable.TargetCardView, 0, 0
            )

            array.recycle()
        }
    }

    fun setTarget(target: Int) {
        this.target = target

        view
            ?.findViewById<AppCompatTextView>(R.id.targetValue)
            ?.text = ("$target ${resources.getString(R.string.kcal)}")
    }

    fun getTarget(): Double {
        return target?.toDouble() ?: 0.0
    }

    fun setTargetSpts(spts: Double) {
        view
            ?.findViewById<AppCompatTextView>(R.id.sptsValue)
            ?.let { it.text = ("${String.format("%.2f", spts)} ${resources.getString(R.string.spts)}") }
    }

    fun setTimeLeft(time: String) {
        view
            ?.findViewById<AppCompatTextView>(R.id.timeLeft)
            ?.text = (time)
    }
}
