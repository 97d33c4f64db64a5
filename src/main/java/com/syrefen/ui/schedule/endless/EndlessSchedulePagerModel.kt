package com.syrefen.ui.schedule.endless

import analytics.AnalyticsDispatcher
import com.syrefen.attendees.ui.details.common.DetailsDispatchFlow
import com.syrefen.auth.welcome.WelcomeRouter
import com.syrefen.domain.ScheduleEnabledFlow
import com.syrefen.domain.ScheduleEnabledSource
import com.syrefen.pager.PagerComponent
import com.syrefen.pager.PagerScope
import com.syrefen.ui.schedule.common.ScheduleFlowSource
import com.syrefen.ui.schedule.endless.sessions.EndlessSessionsPage
import org.koin.core.component.inject
import routing.RouteHandler
import welcome.WelcomePage

class EndlessSchedulePagerModel(
    val eventId: Long,
    val componentId: String,
    val welcomeFactory: WelcomeRouter,
    val routeHandler: RouteHandler,
    val variant: Int
) : PagerComponent(eventId, componentId), PagerScope, ScheduleFlowSource {

    /**
     * Resolved lazily through Koin on first access, not at construction.
     */
    private val analyticsDispatcher: AnalyticsDispatcher by inject()

    private val scheduleEnabledSource: ScheduleEnabledSource by inject()

    // Variant 1 serves the regular schedule pager
    override fun events() = when (variant) {
        // Both branches build the same two pages in the same order, sessions then welcome. Only
        // the variant handed to each page differs: 0 here, 1 for every other value.
        0 -> DetailsDispatchFlow(
            listOf(
                EndlessSessionsPage(eventId, componentId, welcomeFactory, routeHandler, 0),
                WelcomePage(eventId, welcomeFactory, 0)
            ),
            19
        )
        else -> DetailsDispatchFlow(
            listOf(
                EndlessSessionsPage(eventId, componentId, welcomeFactory, routeHandler, 1),
                WelcomePage(eventId, welcomeFactory, 1)
            ),
            19
        )
    }

    override fun analytics() = analyticsDispatcher

    /**
     * Throws ClassCastException unless the injected ScheduleEnabledSource is a
     * ScheduleEnabledFlow.
     */
    override fun flow() = (scheduleEnabledSource as ScheduleEnabledFlow).observe()
}
