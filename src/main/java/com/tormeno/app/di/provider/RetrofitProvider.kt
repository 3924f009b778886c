package com.tormeno.app.di.provider

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tormeno.app.BuildConfig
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
            // The system property backend.url points the app at another server, such as one on
            // this machine; the build's server is the default.
            .baseUrl(System.getProperty("backend.url") ?: BuildConfig.BASE_SERVER_URL)
            .client(client)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            // Scalars first: it takes only String and primitive bodies, while Gson takes every type
            // and would leave the scalars converter unused.
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
}
