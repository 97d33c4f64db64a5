package com.syrefen.feedback

import logging.LogArchiver
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The feedback sender as KoinDefinitionDispatcher's case 2 builds it (that file is left out): the
 * app's log file, the "services.txt" asset, the application id and the API's base URL.
 */
val feedbackModule = module {
    single {
        FeedbackSender(
            LogArchiver(androidContext()),
            androidContext().assets,
            listOf("services.txt"),
            mapOf("applicationId" to 47L.toString(), "baseUrl" to "https://mobile-api.conference-app.example"),
        )
    }
}
