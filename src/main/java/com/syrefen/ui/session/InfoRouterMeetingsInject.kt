/*
 * Resolves MeetingsService on every invoke from the Koin container reached through the delegated
 * SessionInfoRouter, acting as a provider function.
 */
package com.syrefen.ui.session

import org.koin.core.component.KoinComponent
import com.syrefen.MeetingsService

class InfoRouterMeetingsInject(
    component: SessionInfoRouter,
) : Function0<MeetingsService>, KoinComponent by component {

    override fun invoke() = getKoin().get<MeetingsService>()
}
