package com.syrefen

import org.koin.core.parameter.ParametersHolder as a_2
import com.syrefen.service.NoOpAppListener
import org.koin.core.scope.Scope

/**
 * Noop application listener service factory.
 *
 * @constructor Creates a new factory.
 */
class NoOpAppListenerFactory : Function2<Scope, a_2, NoOpAppListener> {

    /**
     * Creates a listener object.
     * @return Service object.
     */
    override operator fun invoke(scope: Scope, params: a_2): NoOpAppListener {
        // Needs no dependencies; the scope and params are unused, and each call returns a new
        // listener.
        return NoOpAppListener()
    }
}
