/*
 * Inflates its layout into itself and, when built from XML attributes, fills in a title, a value
 * text and an icon. Afterwards the value can be replaced with setValue or read back as a number
 * with getValue.
 */
package com.tormeno.app.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R

class DailyAchievementsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    /**
     * With attachToRoot true the inflated children are added to this view, and the returned view
     * is this view itself, so every later lookup searches this view's own children.
     */
    private var view: View = LayoutInflater.from(context).inflate(R.layout.view_daily_achievements, this, true)

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DailyAchievementsView, 0, 0)
            val title = typedArray.getText(R.styleable.DailyAchievementsView_achievementTitle)
            val result = typedArray.getText(R.styleable.DailyAchievementsView_achievementValue)
            // When no icon attribute is set, the timer-clock drawable is shown.
            val image = typedArray.getResourceId(R.styleable.DailyAchievementsView_achievementIcon, R.drawable.ic_timer_clock)

            view.findViewById<MaterialTextView>(R.id.title).text = title
            view.findViewById<MaterialTextView>(R.id.value).text = result

            Glide.with(context)
                .load(image)
                .into(view.findViewById<AppCompatImageView>(R.id.icon))

            // Releases the TypedArray only after the last attribute read, because it must not be
            // read once recycled.
            typedArray.recycle()
        }
    }

    fun setValue(text: String) {
        view.findViewById<MaterialTextView>(R.id.value).text = text
    }

    /**
     * Parses the shown text, so "12" gives 12, while blank or non-numeric text throws
     * NumberFormatException.
     */
    fun getValue(): Int {
        return view.findViewById<MaterialTextView>(R.id.value).text.toString().toInt()
    }

}
