package com.tormeno.core.app

import android.app.Activity
import android.os.Bundle
import com.tormeno.core.di.ModulesInstallable
import toothpick.Toothpick

/**
 * Gives every activity its own Toothpick scope under the application's scope (named by the
 * Application instance). onActivityCreated runs inside the activity's super.onCreate, so the
 * modules are installed and the @Inject fields set before the rest of onCreate uses them.
 */
class ScopeActivityLifecycleCallbacks : ActivityCallbacks() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val scope = Toothpick.openScopes(activity.application, activity)
        if (activity is ModulesInstallable) activity.installModules(scope)
        Toothpick.inject(activity, scope)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Toothpick.closeScope(activity)
    }
}
