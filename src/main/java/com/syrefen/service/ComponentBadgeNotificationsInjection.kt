/*
 * Looks up a DefaultNotificationsRepository in the Koin container that the given
 * ComponentBadgeSource reaches, with no qualifier or parameters. Each invoke does a new lookup, so
 * a lazy property can wrap this function.
 */
package com.syrefen.service

import com.syrefen.notifications.data.DefaultNotificationsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ComponentBadgeNotificationsInjection(badgeSource: ComponentBadgeSource) :
    Function0<DefaultNotificationsRepository> {
    private val component: KoinComponent = badgeSource
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): DefaultNotificationsRepository = component.getKoin().get(qualifier, parameters)
}
