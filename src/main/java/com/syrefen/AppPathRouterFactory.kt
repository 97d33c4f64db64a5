package com.syrefen

import org.koin.core.parameter.ParametersHolder as a_2
import com.syrefen.ui.apppath.AppPathRouter
import org.koin.core.scope.Scope

/**
 * "App path router" factory.
 *
 * @constructor Creates a new factory.
 */
class AppPathRouterFactory : Function2<Scope, a_2, AppPathRouter> {

    /**
     * Create an "App path router" object.
     * @return Created object.
     */
    override operator fun invoke(scope: Scope, params: a_2): AppPathRouter {
        // Resolves nothing; the scope and params are unused, and each call builds a new router.
        return AppPathRouter()
    }
}
