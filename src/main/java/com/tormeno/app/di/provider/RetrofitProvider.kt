package com.tormeno.app.di.provider

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitProvider @Inject constructor(private val client: OkHttpClient) : Provider<Retrofit> {
    /**
     * Lenient parsing accepts malformed JSON, such as unquoted names or single-quoted strings.
     */
    private var gson: Gson = GsonBuilder()
        .setLenient()
        .create()

    override fun get(): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://api.placeholder.example/")
            .client(client)
            .addCallAdapterFactory(CoroutineCallAdapterFactory.invoke())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }
}
