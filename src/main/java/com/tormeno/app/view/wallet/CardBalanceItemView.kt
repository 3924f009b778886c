/*
 * Row with an icon, a title and an spts value, filled from XML attributes when the view is
 * created. After that, only the value can change, through setValueSpts.
 */
package com.tormeno.app.view.wallet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.tormeno.app.R

class CardBalanceItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    :  LinearLayout(context, attrs, defStyle) {

    private var view: View? = null

    init {
        view = LayoutInflater.from(context).inflate(R.layout.view_card_balance_item, this, true)

        attrs?.let {
            val array = context.obtainStyledAttributes(
                it, R.styleable.CardBalanceItemView, 0, 0
            )

            val icon = array.getDrawable(R.styleable.CardBalanceItemView_balanceItemIcon)
            val title = array.getString(R.styleable.CardBalanceItemView_balanceItemTitle)
            // A missing count gives 0f, which shows as "0.0".
            val sptsCount = array.getFloat(R.styleable.CardBalanceItemView_balanceItemSptsCount, 0f).toString()

            // Without an icon attribute, the image view keeps whatever the layout gives it.
            if (icon != null) {
                view
                    ?.findViewById<AppCompatImageView>(R.id.icon)
                    ?.setImageDrawable(icon)
            }

            view
                ?.findViewById<AppCompatTextView>(R.id.title)
                ?.let { it.text = (title) }

            view
                ?.findViewById<AppCompatTextView>(R.id.value)
                ?.let { it.text = ("$sptsCount ${resources.getString(R.string.spts)}") }

            array.recycle()
        }
    }

    fun setValueSpts(value: Double) {
        // Uses Double's default string form with no rounding, so 2.0 shows as "2.0" and 0.1 + 0.2
        // shows as "0.30000000000000004".
        view?.findViewById<AppCompatTextView>(R.id.value)?.let { it.text = ("$value ${resources.getString(R.string.spts)}") }
    }

}
