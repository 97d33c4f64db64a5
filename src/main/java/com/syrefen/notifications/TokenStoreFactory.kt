/*
 * Creates a TokenStore for Koin, resolving its single constructor argument by type from the scope
 * and ignoring params.
 */
package com.syrefen.notifications

import com.syrefen.notifications.azure.TokenStore
import org.koin.core.scope.Scope

internal class TokenStoreFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, TokenStore> {
  
  override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder) =
    TokenStore(scope.get())
}
