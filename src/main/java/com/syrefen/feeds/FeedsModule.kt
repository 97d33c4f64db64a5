package com.syrefen.feeds

import com.syrefen.api.DefaultFeedsApi
import database.AppDatabase
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The feeds part's definitions: the feed calls of the mobile API and the feeds service (the sync of
 * feed dates and the posts' actions).
 */
val feedsModule = module {
    single { DefaultFeedsApi(get()) }
    single<FeedsService> {
        DefaultFeedsService(get(), FeedDateQueries(get<AppDatabase>().driver), get(), get(), get(), get(), get(), get(), get())
    } bind FeedPostActions::class
}
