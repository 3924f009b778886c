/*
 * An image button that flips between a start and a stop state on each click. Each flip swaps the
 * icon and calls the matching method on the registered ButtonStateListener. setState sets the
 * state and icon from outside without calling the listener.
 */
package com.tormeno.app.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import com.tormeno.app.R

class TrainingButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ImageButton(context, attrs, defStyle), View.OnClickListener {

    /**
     * True while the stop icon is shown and the next click will stop.
     */
    private var isStarted = false
    private var listener: ButtonStateListener? = null

    init {
        // Shows the start icon before any click, because isStarted begins false.
        setState(isStarted)
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Flips first, so a click in the start state shows the stop icon and calls workoutStart.
        isStarted = !isStarted
        if (isStarted) {
            setImageDrawable(resources.getDrawable(R.drawable.ic_stop_trainig, null))
            listener?.workoutStart()
        } else {
            setImageDrawable(resources.getDrawable(R.drawable.ic_start_training, null))
            listener?.workoutStop()
        }
    }

    fun setState(active: Boolean) {
        isStarted = active
        if (isStarted) {
            setImageDrawable(resources.getDrawable(R.drawable.ic_stop_trainig, null))
        } else {
            setImageDrawable(resources.getDrawable(R.drawable.ic_start_training, null))
        }
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one; with none set, clicks
     * still swap the icon.
     */
    fun setButtonStateListener(l: ButtonStateListener) {
        listener = l
    }

    interface ButtonStateListener {
        fun workoutStart()
        fun workoutStop()
    }
}
