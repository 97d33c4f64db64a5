package com.syrefen.notifications

import com.syrefen.notifications.azure.PushHandler
import org.koin.core.scope.Scope

class PushHandlerFactory : Function2<Scope, Wd.a_2, PushHandler> {
  
  /**
   * Each of the eight arguments is resolved by type from the scope; params go unused.
   */
  override fun invoke(scope: Scope, params: Wd.a_2) =
    PushHandler(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
    )
}
