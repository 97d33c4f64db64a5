package com.syrefen.sentry

import com.syrefen.AppEnvironment
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Crash reporting (M9). This build configures no crash-reporter project, so the environment holds
 * no settings and the service stays idle; a build with settings binds its own AppEnvironment.
 */
val sentryModule = module {
    single { AppEnvironment(AppEnvironment.Settings(null)) }
    single { SentryService(androidContext(), get(), get(), get()) }
}
