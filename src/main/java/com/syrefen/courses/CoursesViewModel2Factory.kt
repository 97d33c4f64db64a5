/*
 * Koin definition function that builds CoursesViewModel2 from five scope lookups, passed in
 * constructor order. CoursesParams and BookingItem are resolved like any service, so they must
 * already be registered, or get fails.
 */
package com.syrefen.courses

import com.syrefen.api.CoursesApiClient
import com.syrefen.app.AppMarkerE
import com.syrefen.app.ResourceProvider
import app.di2.DefinitionParameters
import org.koin.core.scope.Scope

internal class CoursesViewModel2Factory :
    (Scope, DefinitionParameters) -> CoursesViewModel2 {
  override fun invoke(`$this$viewModel`: Scope, it: DefinitionParameters): CoursesViewModel2 {
    return CoursesViewModel2(
      `$this$viewModel`.get(CoursesParams::class),
      `$this$viewModel`.get(ResourceProvider::class),
      `$this$viewModel`.get(CoursesApiClient::class),
      `$this$viewModel`.get(AppMarkerE::class),
      `$this$viewModel`.get(BookingItem::class),
    )
  }
}
