package com.evmevel.qrbell.data.remote

import com.evmevel.qrbell.BuildConfig
import com.evmevel.qrbell.data.local.SessionManager
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds one shared OkHttp client and Retrofit service for the whole process; every request picks
 * up the bearer token from cachedToken.
 */
object ApiClient {

    private var sessionManager: SessionManager? = null

    /**
     * The backend's address, for requests and the socket alike. The system property qrbell.api.url
     * points the app at another server (the backend stand-in in stubs/server); unset, it is the
     * UAT host.
     */
    val baseUrl: String = System.getProperty("qrbell.api.url") ?: "https://uat.api-host.example/"

    /** Pre-cached token for synchronous OkHttp interceptor access. */
    @Volatile
    private var cachedToken: String? = null

    fun init(sessionManager: SessionManager) {
        this.sessionManager = sessionManager
    }

    /** Replaces the token attached to outgoing requests; null sends requests without it. */
    fun updateCachedToken(token: String?) {
        cachedToken = token
    }

    /**
     * Reads the volatile field once into a local so the null check and the header use the same
     * value, even if updateCachedToken runs on another thread mid-request.
     */
    private val authInterceptor = Interceptor { chain ->
        val token = cachedToken
        val request = if (token != null) {
            chain.request().newBuilder()
                .addHeader("Authorization", "Bearer $token")
                .build()
        } else {
            chain.request()
        }
        chain.proceed(request)
    }

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .apply {
            // Body logging only in debug builds; the Authorization header is redacted so the
            // bearer token stays out of logcat.
            if (BuildConfig.DEBUG) {
                val loggingInterceptor = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                    redactHeader("Authorization")
                }
                addInterceptor(loggingInterceptor)
            }
        }
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Built lazily on first use, after which the base URL and client are fixed for the rest of the
     * process.
     */
    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
