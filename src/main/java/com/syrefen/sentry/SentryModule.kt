package com.syrefen.sentry

import app.api.ApiEnvironment
import com.syrefen.AppEnvironment
import com.syrefen.VkServiceSettings
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The crash reporter's project; the syrefen.server setting points its placeholder host at this machine. */
private const val CRASH_REPORTS_DSN = "https://syrefen@crash-reports.example/1"

/**
 * Crash reporting: the build's outside service settings (VK sign-in and the crash reporter's
 * project, one [VkServiceSettings]) in the environment that [SentryService] starts Sentry with.
 */
val sentryModule = module {
    single { VkServiceSettings(ApiEnvironment.resolve(CRASH_REPORTS_DSN)) }
    single { AppEnvironment(AppEnvironment.Settings(get())) }
    single { SentryService(androidContext(), get(), get(), get()) }
}
