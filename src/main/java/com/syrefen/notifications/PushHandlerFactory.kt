package com.syrefen.notifications

import com.syrefen.notifications.azure.PushHandler
import org.koin.core.scope.Scope

class PushHandlerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, PushHandler> {
  
  /**
   * Each of the five arguments is resolved by type from the scope; params go unused.
   */
  override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder) =
    PushHandler(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
    )
}
