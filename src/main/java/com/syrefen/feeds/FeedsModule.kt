package com.syrefen.feeds

import com.syrefen.api.DefaultFeedsApi
import org.koin.dsl.module

/**
 * The feeds part's definitions: the feed calls of the mobile API.
 */
val feedsModule = module {
    single { DefaultFeedsApi(get()) }
}
