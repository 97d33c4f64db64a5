/*
 * Koin definition function for DashboardCoursesRouter. It resolves Context, EventsRepository and
 * TokenSource from the given scope and ignores the passed parameters, so all three must be
 * registered where this scope can reach them or get fails.
 */
package com.syrefen.courses

import android.content.Context
import com.syrefen.courses.dashboard.DashboardCoursesRouter
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal class CoursesRouterFactory : (Scope, DefinitionParameters) -> DashboardCoursesRouter {
  /**
   * Arguments are passed by position, so they must stay in DashboardCoursesRouter's constructor order.
   */
  override fun invoke(`$this$factory`: Scope, it: DefinitionParameters): DashboardCoursesRouter {
    return DashboardCoursesRouter(
      `$this$factory`.get(Context::class),
      `$this$factory`.get(EventsRepository::class),
      `$this$factory`.get(TokenSource::class),
    )
  }
}
