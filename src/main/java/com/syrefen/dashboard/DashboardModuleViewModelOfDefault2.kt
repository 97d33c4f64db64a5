/*
 * Creates the rating view model by resolving the rating block, the dashboard API and a rating
 * marker from the Koin scope, in constructor order.
 */
package com.syrefen.dashboard

import com.syrefen.api.DashboardApi
import com.syrefen.api.mobile.entities.DashboardBlock
import com.syrefen.dashboard.rating.DashboardRatingViewModel
import com.syrefen.dashboard.rating.RatingMarker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder

/** Koin view model definition for [DashboardRatingViewModel]. */
class DashboardModuleViewModelOfDefault2 : Lambda<DashboardRatingViewModel>(2),
    Function2<org.koin.core.scope.Scope, ParametersHolder, DashboardRatingViewModel> {
  override fun invoke(p1: org.koin.core.scope.Scope, p2: ParametersHolder): DashboardRatingViewModel {
    // Each lookup is by class, with no qualifier or parameters. A missing binding stops creation
    // at that step, and later dependencies are not resolved.
    return DashboardRatingViewModel(
        p1.get<DashboardBlock.Rating>(DashboardBlock.Rating::class, null, null) as DashboardBlock.Rating,
        p1.get<DashboardApi>(DashboardApi::class, null, null) as DashboardApi,
        p1.get<RatingMarker>(RatingMarker::class, null, null) as RatingMarker
    )
  }
}
