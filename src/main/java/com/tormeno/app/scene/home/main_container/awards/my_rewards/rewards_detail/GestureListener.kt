/*
 * Detects horizontal swipes and reports them to an optional GestureSide. A fling counts only if
 * horizontal travel exceeds vertical travel and both distance and horizontal speed pass 100. For
 * example, a 150-pixel rightward move at 300 px/s calls right(), while a mostly vertical fling
 * returns false. onDown returns true so the detector goes on receiving the gesture.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail

import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class GestureListener : GestureDetector.SimpleOnGestureListener() {

    var gesture: GestureSide? = null

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        try {
            Log.d("TESTDAT", "BLYA")
            val diffY = e2.y - e1.y
            val diffX = e2.x - e1.x
            if (abs(diffX) > abs(diffY)) {
                if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) gesture?.right() else gesture?.left()
                    return true
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return false
    }

    override fun onDown(e: MotionEvent): Boolean = true
}
