package com.syrefen.service

import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create

/**
 * The questions-count sync: its API call and the service that the app's state listener
 * starts.
 */
val questionsSyncModule = module {
    single { QuestionsCountApi(get<Retrofit>().create()) }
    single { QuestionsSyncService(get(), get(), get(), get(), get(), get(), get()) }
}
