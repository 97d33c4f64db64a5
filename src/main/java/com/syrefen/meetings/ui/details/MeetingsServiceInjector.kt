/*
 * Supplies a MeetingsService by resolving it from the given component's Koin container on each
 * invocation.
 */
package com.syrefen.meetings.ui.details

import com.syrefen.MeetingsService
import com.syrefen.attendees.ui.details.DetailsRouterKoin

class MeetingsServiceInjector(private val koinComponent: DetailsRouterKoin) : Function0<MeetingsService> {

    override fun invoke(): MeetingsService = koinComponent.getKoin().get<MeetingsService>()
}
