package com.syrefen.ui.session

import Qd.KoinComponent
import com.syrefen.MeetingsService

class InfoRouterMeetingsInject(
    component: SessionInfoRouter,
) : Function0<MeetingsService>, KoinComponent by component {

    /**
     * Looks up MeetingsService through the router's Koin instance on each call.
     */
    override fun invoke() = getKoin().get<MeetingsService>()
}
