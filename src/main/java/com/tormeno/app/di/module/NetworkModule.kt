/*
 * Registers the HTTP stack with Toothpick. OkHttpClientProvider and RetrofitProvider each build
 * their object once per scope, and the result is reused for every injection.
 */
package com.tormeno.app.di.module

import com.tormeno.app.di.provider.OkHttpClientProvider
import com.tormeno.app.di.provider.RetrofitProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import toothpick.config.Module

class NetworkModule : Module() {
    init {
        bind(OkHttpClient::class.java).toProvider(OkHttpClientProvider::class.java)
            .providesSingletonInScope()
        bind(Retrofit::class.java).toProvider(RetrofitProvider::class.java).providesSingletonInScope()
    }
}
