package com.syrefen.notifications

import com.syrefen.notifications.azure.TokenStore
import org.koin.core.scope.Scope

class TokenStoreFactory : Function2<Scope, Wd.a_2, TokenStore> {
  
  /**
   * The single dependency comes from the scope by type; params go unused.
   */
  override fun invoke(scope: Scope, params: Wd.a_2) =
    TokenStore(scope.get())
}
