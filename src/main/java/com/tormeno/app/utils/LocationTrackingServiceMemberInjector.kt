/*
 * Fills LocationTrackingService's five @Inject fields from a Toothpick scope, and the factory
 * relies on it for that. Each field is looked up by its class, so the scope must bind Executor,
 * LocationEngine, NotificationManagerCompat, SportCointApi and AccountManager.
 */
package com.tormeno.app.utils

import androidx.core.app.NotificationManagerCompat
import com.mapbox.android.core.location.LocationEngine
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.MemberInjector
import toothpick.Scope

class `LocationTrackingService$$MemberInjector` : MemberInjector<LocationTrackingService> {
    override fun inject(target: LocationTrackingService, scope: Scope) {
        target.executor = scope.getInstance(Executor::class.java)
        target.client = scope.getInstance(LocationEngine::class.java)
        target.manager = scope.getInstance(NotificationManagerCompat::class.java)
        target.api = scope.getInstance(SportCointApi::class.java)
        target.account = scope.getInstance(AccountManager::class.java)
    }
}
