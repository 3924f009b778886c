/*
 * Sets up process-wide libraries once, when the application starts: the deep-link SDK, the map
 * SDK, the dependency-injection root scope, the local Realm database and the activity lifecycle
 * hooks. The Toothpick registries and configuration are set before the root scope is opened, and
 * Realm.init runs before its default configuration is set.
 */
package com.tormeno.app

import androidx.multidex.MultiDexApplication
import com.mapbox.mapboxsdk.Mapbox
import com.tormeno.app.di.module.AppModule
import com.tormeno.app.di.module.NetworkModule
import com.tormeno.core.app.LayoutActivityLifecycleCallbacks
import com.tormeno.core.app.PresentableActivityLifecycleCallbacks
import com.tormeno.core.app.ScopeActivityLifecycleCallbacks
import io.branch.referral.Branch
import io.realm.Realm
import io.realm.RealmConfiguration
import toothpick.Toothpick
import toothpick.configuration.Configuration
import toothpick.registries.FactoryRegistryLocator
import toothpick.registries.MemberInjectorRegistryLocator

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        Branch.enableDebugMode()
        Branch.enableDebugMode()
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token))

        Branch.getAutoInstance(this)
        FactoryRegistryLocator.setRootRegistry(FactoryRegistry())
        MemberInjectorRegistryLocator.setRootRegistry(MemberInjectorRegistry())
        // Reflection is turned off, so factory and injector lookups go through the registries
        // installed on the two previous lines.
        Toothpick.setConfiguration(Configuration.forProduction().disableReflection())
        // The root scope is keyed by the App instance; inside apply, `this` is the scope, which is
        // why the module gets `this@App`.
        Toothpick.openScope(this).apply {
            installModules(
                AppModule(this@App),
                NetworkModule()
            )
        }

        Realm.init(this)
        // Realm instances opened with the default configuration use the file cart.realm at schema
        // version 1.
        val configuration: RealmConfiguration = RealmConfiguration
            .Builder()
            .name("cart.realm")
            .schemaVersion(1)
            .build()
        Realm.setDefaultConfiguration(configuration)

        registerActivityLifecycleCallbacks(ScopeActivityLifecycleCallbacks())
        registerActivityLifecycleCallbacks(PresentableActivityLifecycleCallbacks())
        registerActivityLifecycleCallbacks(LayoutActivityLifecycleCallbacks())
    }

}
