/*
 * Binds the objects the whole app shares into a Toothpick scope, all built from the one Context
 * passed to the constructor. Some of them are created eagerly while the module is built. The
 * others are created lazily and then cached as one instance per scope.
 */
package com.tormeno.app.di.module

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineProvider
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.AppExecutor
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.di.provider.ApiProvider
import com.tormeno.app.resource.AppResourceManager
import com.tormeno.core.resource.ResourceManager
import toothpick.config.Module

class AppModule(context: Context) : Module() {
    init {
        bind(Context::class.java).toInstance(context)
        bind(ResourceManager::class.java).to(AppResourceManager::class.java).singletonInScope()
        // AppExecutor is created here, so its single network thread exists as soon as this module
        // is constructed.
        bind(Executor::class.java).toInstance(AppExecutor())
        bind(AccountManager::class.java).to(AccountManager::class.java).singletonInScope()
        // The location engine is chosen once from the context, and that same engine is injected
        // everywhere.
        bind(LocationEngine::class.java).toInstance(LocationEngineProvider.getBestLocationEngine(context))
        bind(NotificationManagerCompat::class.java).toInstance(NotificationManagerCompat.from(context))
        bind(SportCointApi::class.java).toProvider(ApiProvider::class.java).providesSingletonInScope()

    }
}
