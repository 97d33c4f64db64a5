/*
 * Builds a ProfileQrViewModel for Koin, filling its five constructor arguments in order with get()
 * lookups whose types are inferred from those parameters.
 */
package com.syrefen.qr.profile

import app.di2.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileQrViewModelFactory : (Scope, DefinitionParameters) -> ProfileQrViewModel {

  override fun invoke(scope: Scope, params: DefinitionParameters): ProfileQrViewModel =
    with(scope) {

      ProfileQrViewModel(// @formatter:off
        get(),
        get(),
        get(),
        get(),
        get()
      )// @formatter:on
    }
}
