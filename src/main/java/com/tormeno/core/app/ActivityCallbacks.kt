/*
 * Gives empty bodies to the seven activity lifecycle events, so LayoutActivityLifecycleCallbacks,
 * PresentableActivityLifecycleCallbacks and ScopeActivityLifecycleCallbacks override only
 * onActivityCreated or onActivityDestroyed.
 */
package com.tormeno.core.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Empty ActivityLifecycleCallbacks, so each library callback overrides only the events it needs.
 */
abstract class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
