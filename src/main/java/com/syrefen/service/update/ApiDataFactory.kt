/*
 * Builds an ApiData around the EventStorage resolved from the Koin scope; the parameters are
 * ignored.
 */
package com.syrefen.service.update

import db.EventStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApiDataFactory : (Scope, ParametersHolder) -> ApiData {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiData =
        ApiData(scope.get<EventStorage>())
}
