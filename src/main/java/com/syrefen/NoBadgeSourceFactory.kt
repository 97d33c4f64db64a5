package com.syrefen

import org.koin.core.parameter.ParametersHolder as a_2
import com.syrefen.service.NoBadgeSource
import org.koin.core.scope.Scope

/**
 * Noop badge source service factory.
 *
 * @constructor Creates a new factory.
 */
class NoBadgeSourceFactory : Function2<Scope, a_2, NoBadgeSource> {

    /**
     * Creates a badge source service.
     * @return Service object.
     */
    override operator fun invoke(scope: Scope, params: a_2): NoBadgeSource {
        // Resolves nothing; the scope and params are unused, and each call returns a new source.
        return NoBadgeSource()
    }
}
