package com.tormeno.core.app

import android.app.Activity
import android.os.Bundle
import com.tormeno.core.presentation.Presentable

/**
 * Starts the presenter of a Presentable activity once it is created. Registered after
 * ScopeActivityLifecycleCallbacks, so the presenter has already been injected.
 */
class PresentableActivityLifecycleCallbacks : ActivityCallbacks() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? Presentable<*, *>)?.presenter?.start()
    }
}
