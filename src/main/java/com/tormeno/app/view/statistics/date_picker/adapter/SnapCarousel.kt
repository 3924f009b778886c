/*
 * Snaps a fling by exactly one item from the currently snapped view, whatever the fling's speed,
 * and keeps the result inside the list's bounds.
 */
package com.tormeno.app.view.statistics.date_picker.adapter

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class SnapCarousel : LinearSnapHelper() {
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val snapView = findSnapView(layoutManager)
        var target = -1
        if (null == snapView) {
            return -1
        }
        val currentPosition = layoutManager.getPosition(snapView)
        if (layoutManager.canScrollHorizontally()) {
            // When scrolling horizontally, a positive velocityX steps back one item and any other
            // value steps forward; at position 3, a velocityX of 500 targets 2.
            target = if (velocityX > 0) currentPosition - 1 else currentPosition + 1
        }

        // Checked second, so a layout that scrolls both ways takes the vertical result.
        if (layoutManager.canScrollVertically()) {
            target = if (velocityY > 0) currentPosition + 1 else currentPosition - 1
        }

        val itemCount = layoutManager.itemCount
        // Clamps the target to 0..itemCount-1, so at position 0 a target of -1 becomes 0. With no
        // items, the result is -1.
        return Math.min(itemCount - 1, Math.max(target, 0))
    }
}
