/*
 * Resolves a Navigator from Koin through the given component each time it is invoked, with no
 * qualifier and no parameters. It relies on the passed AttendeeInfoRouter also being a
 * KoinComponent, because the constructor stores it in a field of that type.
 */
package com.syrefen.auth.common

import com.syrefen.attendees.ui.details.AttendeeInfoRouter
import navigation.Navigator
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DefaultPostAuthRouterSpecialInlinedInjectDefault1(
    thisInject: AttendeeInfoRouter,
) : Function0<Navigator> {

    private val thisInject: KoinComponent

    private val qualifier: Qualifier?

    private val parameters: (() -> ParametersHolder)?

    init {
        this.thisInject = thisInject
        this.qualifier = null
        this.parameters = null
    }

    override fun invoke(): Navigator = thisInject.getKoin().get<Navigator>(
        qualifier = qualifier,
        parameters = parameters,
    )

}
