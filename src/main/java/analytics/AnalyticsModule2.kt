/*
 * Registers a Koin factory that yields a new AppMetricaReporter each time an AnalyticsTracker is
 * requested.
 */
package analytics

import org.koin.dsl.module

val analyticsModule =
    module {
        factory<AnalyticsTracker> {
            AppMetricaReporter()
        }
    }
