package com.syrefen.dashboard

import com.syrefen.dashboard.rating.RatingDependencies
import com.syrefen.ui.apppath.AppPathRouter
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder

/** Koin factory definition for [RatingDependencies]. */
class DashboardModuleFactoryOf2 : Lambda<RatingDependencies>(2),
    Function2<org.koin.core.scope.Scope, ParametersHolder, RatingDependencies> {
  override fun invoke(p1: org.koin.core.scope.Scope, p2: ParametersHolder): RatingDependencies {
    // Only the app path router is taken from the scope, and the passed parameters are never used.
    return RatingDependencies(
        p1.get<AppPathRouter>(AppPathRouter::class, null, null) as AppPathRouter
    )
  }
}
