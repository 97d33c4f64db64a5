/*
 * On each call, fetches a DefaultAuthApi from the given component's Koin root scope, so it can
 * serve wherever a () -> DefaultAuthApi is expected.
 */
package com.syrefen.auth.entername

import com.syrefen.api.DefaultAuthApi
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AuthOtpEnterNameKeyModelSpecialInjectDefault1(private val _this: KoinComponent) : () -> DefaultAuthApi {
    /**
     * Stays null, so the lookup uses the unqualified definition and no parameters.
     */
    private val qualifier: Qualifier? = null

    private val parameters: Function0<ParametersHolder>? = null

    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): DefaultAuthApi {
        return _this.getKoin().scopeRegistry.rootScope.get(DefaultAuthApi::class, qualifier, parameters)
    }
}
