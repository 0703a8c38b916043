/*
 * Dagger module that builds the singleton network stack. A shared disk cache and authenticator
 * feed two OkHttp clients, one adding the bearer token and one without it, and each client backs
 * its own Retrofit and service interface. The @Named qualifiers let Dagger tell the two clients
 * and the two Retrofits apart. The Auth service is handed back to the authenticator after it is
 * created, which closes the authenticator, client, Retrofit and service loop without a constructor
 * cycle.
 */
package anim.dqh.tvw.base.app

import android.app.Application
import android.util.Log
import anim.dqh.tvw.base.common.UserDataManager
import anim.dqh.tvw.base.domain.ApiService
import anim.dqh.tvw.base.domain.StaticBaseURL
import anim.dqh.tvw.base.domain.auth.AppAuthenticator
import dagger.Module
import dagger.Provides
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton

/**
 * Network objects of the call-service API: one HTTP cache and authenticator, two OkHttp clients
 * (with and without the bearer token header) and a Retrofit with its service for each.
 */
@Module
class ApiModule {

    companion object {
        private const val TAG = "ApiModule"
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes.
         */
        private const val CACHE_SIZE = 10L * 1024 * 1024
        /**
         * Used for the connect and read timeouts; the write timeout keeps OkHttp's default.
         */
        private const val TIMEOUT_SECONDS = 30L
        /**
         * Seconds a response stays fresh under the cache interceptor.
         */
        private const val CACHE_MAX_AGE_SECONDS = 60
    }

    @Provides
    @Singleton
    fun provideOkHttpCache(application: Application): Cache =
        Cache(File(application.cacheDir, "http_cache"), CACHE_SIZE)

    @Provides
    @Singleton
    fun provideAuthenticator(application: Application): Authenticator = AppAuthenticator(application)

    /**
     * Logs each call's method, address, status and time.
     */
    @Provides
    @Singleton
    @Named("logging")
    fun provideLoggingInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()
        // The timing wraps proceed, so it covers the interceptors after this one plus the network
        // or cache.
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        // Logs only method, address, status and time, never headers or bodies.
        Log.d(TAG, "${request.method} ${request.url} -> ${response.code} (${tookMs}ms)")
        response
    }

    @Provides
    @Singleton
    @Named("header")
    fun provideHeaderInterceptor(): Interceptor = Interceptor { chain ->
        chain.proceed(
            chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("os", "android")
                .build()
        )
    }

    /**
     * Adds the stored access token as a bearer Authorization header, when there is one.
     */
    @Provides
    @Singleton
    @Named("authHeader")
    fun provideAuthHeaderInterceptor(): Interceptor = Interceptor { chain ->
        val token = UserDataManager.accessToken
        // An empty token leaves the request unchanged; header() replaces any Authorization header
        // already present.
        val request = if (token.isEmpty()) chain.request()
        else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        chain.proceed(request)
    }

    /**
     * Lets responses be served from the cache for a minute.
     */
    @Provides
    @Singleton
    @Named("cache")
    fun provideCacheInterceptor(): Interceptor = Interceptor { chain ->
        chain.proceed(chain.request()).newBuilder()
            .header("Cache-Control", "public, max-age=$CACHE_MAX_AGE_SECONDS")
            .removeHeader("Pragma")
            .build()
    }

    @Provides
    @Singleton
    @Named("auth")
    fun provideAuthOkHttpClient(
        auth: Authenticator,
        cache: Cache,
        @Named("logging") logger: Interceptor,
        @Named("header") header: Interceptor,
        @Named("authHeader") authHeader: Interceptor
    ): OkHttpClient = okHttpClient(auth, cache, header, authHeader, logger)

    @Provides
    @Singleton
    @Named("noAuth")
    fun provideNoAuthOkHttpClient(
        auth: Authenticator,
        cache: Cache,
        @Named("logging") logger: Interceptor,
        @Named("header") header: Interceptor
    ): OkHttpClient = okHttpClient(auth, cache, header, logger)

    /**
     * The vararg keeps the callers' order, which is the order in which OkHttp runs application
     * interceptors. The authenticator is asked for new credentials on a 401.
     */
    private fun okHttpClient(auth: Authenticator, cache: Cache, vararg interceptors: Interceptor): OkHttpClient {
        val builder = OkHttpClient.Builder().authenticator(auth).cache(cache)
        interceptors.forEach { builder.addInterceptor(it) }
        return builder
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Both Retrofits use the same base URL and differ only in their client.
     */
    @Provides
    @Singleton
    @Named("auth")
    fun provideRetrofit(@Named("auth") okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(StaticBaseURL.BASE_URL)
        .client(okHttpClient)
        .build()

    @Provides
    @Singleton
    @Named("noAuth")
    fun provideRetrofitNoAuth(@Named("noAuth") okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(StaticBaseURL.BASE_URL)
        .client(okHttpClient)
        .build()

    /**
     * The authenticator gets the service too, to renew the session on a 401.
     */
    @Provides
    @Singleton
    fun provideAuthService(@Named("auth") retrofit: Retrofit, auth: Authenticator): ApiService.Auth {
        val service = retrofit.create(ApiService.Auth::class.java)
        // Set after creation because the service depends on the client, which depends on the
        // authenticator, so constructor injection would form a cycle. Only an AppAuthenticator
        // gets the service, and only once ApiService.Auth is first provided.
        if (auth is AppAuthenticator) {
            auth.authService = service
        }
        return service
    }

    @Provides
    @Singleton
    fun provideNoAuthService(@Named("noAuth") retrofitNoAuth: Retrofit): ApiService.NoAuth =
        retrofitNoAuth.create(ApiService.NoAuth::class.java)
}
