/*
 * Resolves the AuthRepository from the Koin container of a ProfileCardModel each time it is
 * invoked, with no qualifier and no parameters.
 */
package com.syrefen.profile.ui.card

import com.syrefen.auth.data.AuthRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AuthRepositoryInject(private val thisInject: ProfileCardModel) : Function0<Any> {
    private val parameters: (() -> ParametersHolder)? = null
    private val qualifier: Qualifier? = null

    override fun invoke(): Any = thisInject.getKoin().get<AuthRepository>(qualifier, parameters)
}
