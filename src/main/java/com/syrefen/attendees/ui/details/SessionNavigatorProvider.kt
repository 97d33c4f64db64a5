/*
 * Function object that resolves a SessionNavigator from the component's Koin container each time
 * it runs.
 */
package com.syrefen.attendees.ui.details

import com.syrefen.SessionNavigator
import org.koin.core.component.KoinComponent

internal class SessionNavigatorProvider(
    private val inject: KoinComponent
) : () -> SessionNavigator
{
    override fun invoke(): SessionNavigator =
        inject.getKoin().get<SessionNavigator>()
}
