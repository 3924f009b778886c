/*
 * Registers SportCointApi with Toothpick, so ApiProvider builds it once and every injection in the
 * scope gets that same instance.
 */
package com.tormeno.app.di.module

import com.tormeno.app.api.SportCointApi
import com.tormeno.app.di.provider.ApiProvider
import toothpick.config.Module

class ApiModule : Module() {
    init {
        bind(SportCointApi::class.java).toProvider(ApiProvider::class.java).providesSingletonInScope()
    }
}
