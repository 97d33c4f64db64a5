/*
 * Binds AnalyticsTracker, qualified by FirebaseTracker's name, to a Koin factory that builds a new
 * FirebaseTracker for the application.
 */
package analytics

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AnalyticsModule {
    val module: Module = module {
        factory<AnalyticsTracker>(named<FirebaseTracker>()) {
            FirebaseTracker(androidApplication())
        }
    }
}
