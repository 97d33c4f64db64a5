/*
 * Builds AuthDependenciesImpl for Koin, taking its one constructor argument from the scope,
 * resolved by the parameter's declared type.
 */
package com.syrefen.tracks

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import com.syrefen.tracks.list.AuthDependenciesImpl
import org.koin.core.scope.Scope

internal class AuthDependenciesFactory : (Scope, DefinitionParameters) -> AuthDependenciesImpl {

    override fun invoke(scope: Scope, params: DefinitionParameters) = AuthDependenciesImpl(
        scope.get()
    )
}
