/*
 * Resolves ProfileRepository2 from the Koin container of a ProfileCardModel each time it is
 * invoked, using the default binding because there is no qualifier and no parameters.
 */
package com.syrefen.profile.ui.card

import com.syrefen.profile.data.ProfileRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ProfileRepositoryInject(private val thisInject: ProfileCardModel) :
    Function0<Any> {
    private val parameters: (() -> ParametersHolder)? = null
    private val qualifier: Qualifier? = null

    override fun invoke(): Any = thisInject.getKoin().get<ProfileRepository2>(qualifier, parameters)
}
