/*
 * Turns the injected Retrofit into the SportCointApi implementation, calling retrofit.create again
 * on every get.
 */
package com.tormeno.app.di.provider

import com.tormeno.app.api.SportCointApi
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit

class ApiProvider @Inject constructor(private val retrofit: Retrofit) : Provider<SportCointApi> {
    override fun get(): SportCointApi {
        return retrofit.create(SportCointApi::class.java)
    }
}
