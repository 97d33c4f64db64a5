/*
 * On each call, fetches an AuthServiceListener from the given component's Koin root scope, so it
 * can serve wherever a () -> AuthServiceListener is expected.
 */
package com.syrefen.auth.entername

import com.syrefen.auth.service.AuthServiceListener
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AuthOtpEnterNameKeyModelSpecialInjectDefault2(private val _this: KoinComponent) : () -> AuthServiceListener {
    /**
     * Stays null, so the lookup uses the unqualified definition and no parameters.
     */
    private val qualifier: Qualifier? = null

    private val parameters: Function0<ParametersHolder>? = null

    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): AuthServiceListener {
        return _this.getKoin().scopeRegistry.rootScope.get(AuthServiceListener::class, qualifier, parameters)
    }
}
