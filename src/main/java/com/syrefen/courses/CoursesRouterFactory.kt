package com.syrefen.courses

import com.syrefen.courses.dashboard.CoursesRouter
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import core.AppContext
import app.di2.DefinitionParameters
import org.koin.core.scope.Scope

internal class CoursesRouterFactory : (Scope, DefinitionParameters) -> CoursesRouter {
  /**
   * Arguments are passed by position, so they must stay in CoursesRouter's constructor order.
   */
  override fun invoke(`$this$factory`: Scope, it: DefinitionParameters): CoursesRouter {
    return CoursesRouter(
      `$this$factory`.get(AppContext::class),
      `$this$factory`.get(EventsRepository::class),
      `$this$factory`.get(TokenSource::class),
    )
  }
}
