package com.syrefen.dashboard

import com.syrefen.api.DashboardApi
import com.syrefen.dashboard.main.DashboardSession
import com.syrefen.dashboard.main.DashboardViewModel
import com.syrefen.profile.data.ProfileRepository2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder

/** Koin view model definition for [DashboardViewModel]. */
class DashboardModuleViewModelOfDefault1 : Lambda<DashboardViewModel>(2),
    Function2<org.koin.core.scope.Scope, ParametersHolder, DashboardViewModel> {
  override fun invoke(p1: org.koin.core.scope.Scope, p2: ParametersHolder): DashboardViewModel {
    // Dependencies resolve in constructor order: session, profile repository, then API. A missing
    // binding stops creation at that step. The event id is the parameter that the screen passes.
    return DashboardViewModel(
        DashboardSession(p1.get<Long>(Long::class, null, null)),
        p1.get<ProfileRepository2>(ProfileRepository2::class, null, null) as ProfileRepository2,
        p1.get<DashboardApi>(DashboardApi::class, null, null) as DashboardApi
    )
  }
}
