/*
 * Builds the network stack in dependency order: the environment, the interceptors, one OkHttp
 * client, one Retrofit on that client, the service interfaces it creates, and the wrapper classes
 * that take those services. Every definition is a single, so the whole Koin application shares one
 * instance of each. This means all services go through the same cache, interceptor chain and JSON
 * converter.
 */
package com.syrefen.api

import app.api.ApiEnvironment
import app.api.MobileApi
import app.api.content.EventContentApi
import app.headers.LambdaDispatcher
import com.syrefen.app.AppDataSource
import com.syrefen.app.Preferences
import com.syrefen.api.common.ApiCommon
import com.syrefen.api.common.ApiInterceptors
import com.syrefen.api.common.ApiJson
import com.syrefen.api.common.HttpLogInterceptor
import impl.FullService
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create
import java.io.File

/** The mobile API's placeholder base URL; the syrefen.server setting points it elsewhere. */
private const val BASE_URL = "https://mobile-api.conference-app.example/"

/**
 * The API client's definitions: environment, OkHttp client (100 MiB cache, ApiInterceptors, then
 * the HTTP log), the Retrofit services on one base URL (EventContentApi goes to each event's
 * storage through its X-Base-URL header) and the wrappers over them.
 */
val apiModule = module {
    // The installation id is read from Preferences on the application context when the environment
    // is first requested. That id is held from then on.
    single { ApiEnvironment(BASE_URL, androidContext().cacheDir, Preferences(androidContext()).installationId) }
    single { ApiInterceptors(get()) }
    single {
        val environment = get<ApiEnvironment>()
        // The cache is set only when cacheDir is non-null; otherwise the client gets no HTTP
        // cache. ApiInterceptors' interceptors are added in their list order, and the log
        // interceptor is added after them. As application interceptors run in the order they were
        // added, the log sees requests as the others have changed them.
        OkHttpClient.Builder()
            .cache(environment.cacheDir?.let { Cache(File(it, "network-cache").apply { mkdirs() }, 104857600L) })
            .apply { get<ApiInterceptors>().interceptors.forEach { addInterceptor(it) } }
            .addInterceptor(HttpLogInterceptor(LambdaDispatcher(11)))
            .build()
    }
    single {
        // The Retrofit instance takes the shared OkHttpClient from the definition above. Requests
        // from every service created below therefore pass through the same cache and interceptors.
        Retrofit.Builder()
            .addConverterFactory(ApiCommon.converterFactory(ApiJson, "application/json".toMediaType()))
            .client(get())
            .baseUrl(get<ApiEnvironment>().baseUrl)
            .build()
    }
    // Each create builds the interface's implementation once. Every screen or wrapper injecting
    // that interface gets the same object.
    single { get<Retrofit>().create<MobileApi>() }
    single { get<Retrofit>().create<FullService>() }
    single { get<Retrofit>().create<com.syrefen.api.config.ConfigApi>() }
    single { get<Retrofit>().create<EventContentApi>() }
    single { DefaultAuthApi(get()) }
    single { EventsApi(get()) }
    // bind also registers this instance under AttendeesApi. Injecting either the interface or
    // DefaultAttendeesApi gives the same object.
    single { DefaultAttendeesApi(get()) } bind AttendeesApi::class
    single { DefaultCoursesApi(get()) }
    single { DefaultMeetingsApi(get()) }
    single { DefaultComplaintApi(get()) }
    // The two get() calls resolve to MobileApi and EventContentApi, matched by the constructor's
    // parameter types.
    single { DefaultProfileApi(get(), get()) }
    // It is declared as ApiService, so lookups by that type resolve it. Its arguments are the
    // OkHttp client, MobileApi and EventsApi.
    single<ApiService> { DefaultApiService(get(), get(), get()) }
    single { ApiClient(get()) }
    single { ApiClient4(get()) }
    single { ApiProvider(get()) }
    single { DashboardApi(get()) }
    single { ContentApi(get()) }
    // UrlUtilsProvider is an object, so this single hands out that one object.
    single { UrlUtilsProvider }
    // AppDataSource is built from the app's assets and one more dependency found by type.
    single { AppDataSource(androidContext().assets, get()) }
}
