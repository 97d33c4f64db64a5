/*
 * Registers the polls part in Koin. The APIs, the repository, the navigator and the poll loader
 * are single instances, and the view models are created for each screen. PollsApi gets its own
 * Retrofit built over the app's shared OkHttpClient.
 */
package com.syrefen.polls

import com.syrefen.api.StatisticsApi
import com.syrefen.polls.data.PollRepository
import com.syrefen.polls.service.SessionPollsSyncService
import database.AppDatabase
import app.api.ApiEnvironment
import com.syrefen.api.common.ApiConverters
import com.syrefen.api.common.ApiJson
import com.syrefen.app.ResourceProvider
import com.syrefen.polls.ui.polls.PollsViewModel
import com.syrefen.polls.ui.poll.PollNavigator
import com.syrefen.polls.ui.poll.PollViewModel
import com.syrefen.polls.ui.poll.state.PollCompletionFactory
import com.syrefen.polls.ui.poll.state.PollLoader
import com.syrefen.polls.ui.poll.state.ScreenItemsFactory
import com.syrefen.polls.ui.results.GetPollStatsUseCase
import com.syrefen.polls.ui.results.PollResultsViewModel
import com.syrefen.polls.data.PollsDao
import com.syrefen.ui.apppath.PollSource
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.module.dsl.viewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The definitions of the polls.
 */
val pollsModule = module {
    single { StatisticsApi(get()) }
    // The repository and the sync service below both take the database's pollAndFeedQueries.
    single { PollRepository(get<AppDatabase>().pollAndFeedQueries) }
    single {
        // The JSON converter, the environment's base URL and the shared client; the Service paths
        // resolve against that base URL.
        PollsApi(
            Retrofit.Builder()
                .addConverterFactory(ApiConverters.create(ApiJson.json, "application/json".toMediaType()))
                .client(get<OkHttpClient>())
                .baseUrl(get<ApiEnvironment>().baseUrl)
                .build()
                .create(PollsApi.Service::class.java)
        )
    }
    viewModel { PollsViewModel(get(), get(), ResourceProvider(androidContext()), get()) }
    // Bound as the app-path PollSource, the one that PollsViewModel.openPoll looks up from the
    // global Koin context.
    single<PollSource> { PollNavigator(get()) }
    single { PollLoader(get()) }
    viewModel { params -> PollViewModel(params.get(), get(), ScreenItemsFactory(androidContext()), PollCompletionFactory(androidContext()), androidContext(), get()) }
    // The resources and the PollResultsScreen come from the parameters passed when the view model
    // is requested. A new use case and PollsDao are built for each view model over the single
    // PollLoader.
    viewModel { params -> PollResultsViewModel(params.get(), params.get(), GetPollStatsUseCase(PollsDao(get()), get()), get()) }
    single { SessionPollsSyncService(get(), get(), get(), get<AppDatabase>().pollAndFeedQueries, get<AppDatabase>().pollAndFeedQueries, get(), get()) }
}
