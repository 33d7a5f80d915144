/*
 * Builds the networking stack. A single OkHttpClient adds JSON, bearer token, app version and
 * user-agent headers, logs basic lines, caches responses on disk and hands 401 responses to
 * TokenAuthenticator. One Moshi parses JSON for two Retrofit instances, told apart by @Named: one
 * for the main API and one for the EPG host. Each service interface is created from the matching
 * Retrofit. All bindings are singletons, so every service shares the same client, cache and
 * authenticator.
 */
package rs.pink.kliktv.di.modules

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Lazy
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import rs.pink.kliktv.App
import rs.pink.kliktv.BuildConfig
import rs.pink.kliktv.data.remote.AuthenticationService
import rs.pink.kliktv.data.remote.ChannelsService
import rs.pink.kliktv.data.remote.EPGService
import rs.pink.kliktv.data.remote.VersionsService
import rs.pink.kliktv.data.repository.AuthenticationRepository
import rs.pink.kliktv.di.Qualifiers
import rs.pink.kliktv.utility.TokenAuthenticator
import rs.pink.kliktv.utility.UserUtils

@Module
open class NetworkModule {

    /**
     * Header names and a value shared by the request interceptor.
     */
    companion object {
        val AUTHORIZATION = "Authorization"
        val ACCEPT = "Accept"
        val APPLICATION_JSON = "application/json"
    }

    /**
     * Open so that a subclass passed to the component builder can supply a different client;
     * provideOkHttpClient delegates here.
     */
    open fun buildOkHttpClient(app: App, tokenAuthenticator: TokenAuthenticator): OkHttpClient {
        // Application interceptors run in the order added, so the logger sees the request after
        // the headers are attached. The cache holds 10 * 1024 * 1024 = 10,485,760 bytes under the
        // app cache dir. Only the connect timeout is set; read and write timeouts keep OkHttp
        // defaults.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .cache(Cache(File(app.cacheDir, "OkCache"), 10 * 1024 * 1024)) // 10 MB
            .addInterceptor(httpInterceptor()).addInterceptor(loggingInterceptor())
            .authenticator(tokenAuthenticator)
            .build()
    }

    //region LOGGING
    private fun loggingInterceptor(): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()
        // Only request and response lines, so tokens and passwords stay out of the log
        logging.level = HttpLoggingInterceptor.Level.BASIC
        return logging
    }
    //endregion

    private fun httpInterceptor() = Interceptor { chain ->
        val request = chain.request();
        // The token is read from UserUtils on every request, so a new token applies to the next
        // call without rebuilding the client. addHeader appends, so a request that already has
        // Accept or Authorization ends up with two values, while header() replaces User-Agent. A
        // version code of 42 would produce KTV-Version: Android-42.
        val newRequest = request.newBuilder()
            .addHeader(ACCEPT, APPLICATION_JSON)
            .addHeader(AUTHORIZATION, "Bearer ${UserUtils.token}")
            .addHeader("KTV-Version", "Android-${BuildConfig.VERSION_CODE}")
            .header("User-Agent", System.getProperty("http.agent"))
            .build()
        // Only the rewritten request is sent on down the chain; the original is dropped.
        chain.proceed(newRequest)
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(app: App, tokenAuthenticator: TokenAuthenticator): OkHttpClient {
        // Delegating to the open builder lets an overriding subclass take effect for the shared
        // singleton client.
        return buildOkHttpClient(app, tokenAuthenticator)
    }

    @Provides
    @Singleton
    fun provideMoshi() = Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()

    @Provides
    @Named(Qualifiers.KLIKTV)
    @Singleton
    fun provideRetrofitForKlikTV(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        // Main API instance at BuildConfig.BASE_URL; it shares the client and Moshi with the EPG
        // instance, so both get identical headers, cache and authentication handling.
        return Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideAuthenticationService(@Named(Qualifiers.KLIKTV) retrofit: Retrofit): AuthenticationService {
        // Retrofit.create returns an implementation of the interface that turns each annotated
        // method into an HTTP call returning an Rx type.
        return retrofit.create(AuthenticationService::class.java)
    }

    @Provides
    @Singleton
    fun provideChannelsService(@Named(Qualifiers.KLIKTV) retrofit: Retrofit): ChannelsService {
        return retrofit.create(ChannelsService::class.java)
    }

    @Provides
    @Singleton
    fun provideVersionsService(@Named(Qualifiers.KLIKTV) retrofit: Retrofit): VersionsService {
        return retrofit.create(VersionsService::class.java)
    }

    @Provides
    @Singleton
    fun provideTokenAuthenticator(authenticationRepository: Lazy<AuthenticationRepository>): TokenAuthenticator {
        // Lazy postpones creating AuthenticationRepository until TokenAuthenticator calls get(),
        // instead of creating it while the client is being built.
        return TokenAuthenticator(authenticationRepository)
    }

    @Provides
    @Named(Qualifiers.EPG)
    @Singleton
    fun provideRetrofitForEPG(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        // Same setup as the main instance but pointed at BuildConfig.EPG_URL, so requests to the
        // EPG host also carry the bearer token header.
        return Retrofit.Builder()
            .baseUrl(BuildConfig.EPG_URL)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideEPGService(@Named(Qualifiers.EPG) retrofit: Retrofit): EPGService {
        // Must take the EPG-named Retrofit; the KLIKTV one would send EPG calls to the main base
        // URL.
        return retrofit.create(EPGService::class.java)
    }
}
