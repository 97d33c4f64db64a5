/*
 * Builds a DashboardFeature from Koin scope lookups. It resolves TokenSource first, then
 * EventsRepository, and passes them in constructor order.
 */
package com.syrefen.dashboard

import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder

/** Koin factory definition for [DashboardFeature]. */
class DashboardModuleFactoryOf1 : Lambda<DashboardFeature>(2),
    Function2<org.koin.core.scope.Scope, ParametersHolder, DashboardFeature> {
  override fun invoke(p1: org.koin.core.scope.Scope, p2: ParametersHolder): DashboardFeature {
    // A missing binding fails here, before the repository is looked up.
    val events = p1.get<TokenSource>(TokenSource::class, null, null) as TokenSource
    return DashboardFeature(
        p1.get<EventsRepository>(EventsRepository::class, null, null) as EventsRepository,
        events
    )
  }
}
