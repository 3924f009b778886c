/*
 * Builds a fresh OkHttpClient on each get, with a logging interceptor, retry on connection
 * failure, and 20-second connect, read and write timeouts.
 */
package com.tormeno.app.di.provider

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientProvider @Inject constructor(): Provider<OkHttpClient> {
    override fun get(): OkHttpClient {
        val okBuilder = OkHttpClient.Builder()
        val logging = HttpLoggingInterceptor()

        // NONE keeps the interceptor in the chain but logs nothing; raising the level turns
        // request logging on.
        logging.level = HttpLoggingInterceptor.Level.NONE

        return okBuilder.addInterceptor(logging)
            .retryOnConnectionFailure(true)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()
    }
}
