package com.syrefen.polls

import com.syrefen.api.StatisticsApi
import com.syrefen.polls.data.PollRepository
import com.syrefen.polls.service.SessionPollsSyncService
import database.AppDatabase
import org.koin.dsl.module

/**
 * The definitions of the polls.
 */
val pollsModule = module {
    single { StatisticsApi(get()) }
    single { PollRepository(get<AppDatabase>().pollAndFeedQueries) }
    single { SessionPollsSyncService(get(), get(), get(), get<AppDatabase>().pollAndFeedQueries, get<AppDatabase>().pollAndFeedQueries) }
}
