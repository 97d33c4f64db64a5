package com.syrefen.ui.schedule.endless

import analytics.AnalyticsDispatcher
import com.syrefen.pager.PagerComponent
import com.syrefen.pager.PagerScope
import com.syrefen.ui.schedule.endless.sessions.EndlessSessionsPage
import kotlinx.coroutines.flow.flowOf
import org.koin.core.component.inject

class EndlessSchedulePagerModel(
    eventId: Long,
    componentId: String,
    val variant: Int
) : PagerComponent(eventId, componentId), PagerScope {

    /**
     * Resolved lazily through Koin on first access, not at construction.
     */
    private val analyticsDispatcher: AnalyticsDispatcher by inject()

    // Variant 1 serves the regular schedule pager
    override fun events() = when (variant) {
        // Both branches build the same page. Only the variant handed to the page differs: 0 here,
        // 1 for every other value.
        0 -> flowOf(listOf(EndlessSessionsPage(eventId, componentId, 0)))
        else -> flowOf(listOf(EndlessSessionsPage(eventId, componentId, 1)))
    }

    override fun analytics() = analyticsDispatcher
}
