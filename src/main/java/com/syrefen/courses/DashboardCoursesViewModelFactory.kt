package com.syrefen.courses

import com.syrefen.api.DashboardApi
import com.syrefen.courses.dashboard.CoursesRouter
import com.syrefen.courses.dashboard.DashboardCoursesParams
import com.syrefen.courses.dashboard.DashboardCoursesViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class DashboardCoursesViewModelFactory : (Scope, DefinitionParameters) -> DashboardCoursesViewModel {
  /**
   * DashboardCoursesParams and CoursesRouter are resolved like services, so the scope must already
   * hold them. Keep the argument order matching the constructor.
   */
  override fun invoke(`$this$viewModel`: Scope, it: DefinitionParameters): DashboardCoursesViewModel {
    return DashboardCoursesViewModel(
      `$this$viewModel`.get(DashboardCoursesParams::class),
      `$this$viewModel`.get(DashboardApi::class),
      `$this$viewModel`.get(CoursesRouter::class),
    )
  }
}
