package com.tormeno.core.anatation

import androidx.annotation.LayoutRes

/**
 * The layout an activity shows. LayoutActivityLifecycleCallbacks reads it at run time and sets it
 * as the content view while the activity's super.onCreate runs.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ActivityLayout(@LayoutRes val layoutId: Int)
