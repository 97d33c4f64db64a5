/*
 * Resolves the MenuFlowResetter through the Koin container reached from a DetailsRouterKoin on
 * each call, using the default binding because both qualifier and parameters stay null.
 */
package com.syrefen.profile.ui.card

import com.syrefen.attendees.ui.details.DetailsRouterKoin
import com.syrefen.menu.MenuFlowResetter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MenuFlowResetterInject(private val thisInject: DetailsRouterKoin) :
    Function0<Any> {
    private val parameters: (() -> ParametersHolder)? = null
    private val qualifier: Qualifier? = null

    override fun invoke(): Any = thisInject.getKoin().get<MenuFlowResetter>(qualifier, parameters)
}
