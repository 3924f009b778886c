package com.tormeno.app.scene.home.main_container.statistic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The day/week/month/year switch of the statistics screen: a row of buttons, where a tap on a
 * button reports its position in the row to the listener.
 */
class SegmentedGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: ((position: Int) -> Unit)? = null

    fun setOnPositionChangedListener(listener: (position: Int) -> Unit) {
        this.listener = listener
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { listener?.invoke(indexOfChild(it)) }
    }
}
