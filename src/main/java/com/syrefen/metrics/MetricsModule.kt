package com.syrefen.metrics

import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val koinModuleMetrics = module {
    // One shared DefaultUserActivityService, which can also be resolved as UserActivityService.
    singleOf(::DefaultUserActivityService) { bind<ActivityMetricsSource>() }
}

/** The service under the name AppStateListener casts it to. */
typealias UserActivityService = DefaultUserActivityService
