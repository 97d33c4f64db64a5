package com.syrefen.polls

import com.syrefen.api.StatisticsApi
import org.koin.dsl.module

/**
 * The definitions of the polls.
 */
val pollsModule = module {
    single { StatisticsApi(get()) }
}
