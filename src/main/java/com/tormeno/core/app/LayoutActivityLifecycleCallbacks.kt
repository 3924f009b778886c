package com.tormeno.core.app

import android.app.Activity
import android.os.Bundle
import com.tormeno.core.anatation.ActivityLayout

/**
 * Sets the content view named by @ActivityLayout. onActivityCreated is dispatched from the end of
 * Activity.onCreate, after AppCompat has set up its delegate and before the activity's own onCreate
 * body goes on, so findViewById works right after super.onCreate.
 */
class LayoutActivityLifecycleCallbacks : ActivityCallbacks() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activity.javaClass.getAnnotation(ActivityLayout::class.java)?.let {
            activity.setContentView(it.layoutId)
        }
    }
}
