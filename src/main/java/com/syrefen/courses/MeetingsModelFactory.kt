/*
 * Koin definition function returning a new MeetingsModel built from the scope's AppContext and
 * AuthServiceContract. The definition parameters are unused.
 */
package com.syrefen.courses

import com.syrefen.auth.service.AuthServiceContract
import core.AppContext
import app.di2.DefinitionParameters
import org.koin.core.scope.Scope

internal class MeetingsModelFactory : (Scope, DefinitionParameters) -> MeetingsModel {
  override fun invoke(`$this$factory`: Scope, it: DefinitionParameters): MeetingsModel {
    return MeetingsModel(
      `$this$factory`.get(AppContext::class),
      `$this$factory`.get(AuthServiceContract::class),
    )
  }
}
