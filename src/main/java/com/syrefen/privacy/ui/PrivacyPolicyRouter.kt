/*
 * Leaves the privacy screen through the given backstack, either going forward to the current
 * event's dashboard or replacing the screen with the event list. Koin resolves the three
 * dependencies lazily, on first access to value.
 */
package com.syrefen.privacy.ui

import com.syrefen.DashboardFeatureContract
import com.syrefen.app.CurrentEventProvider
import com.syrefen.app.CurrentEventProviderImpl
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.multievent.ui.list.EventListScreen
import com.syrefen.newMenuItem
import flow.Direction
import flow.o_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PrivacyPolicyRouter(@PublishedApi internal val backstack: o_2) : KoinComponent, PrivacyPolicyNavigator {
    /**
     * Lazy inject, so nothing is resolved until a navigation call reads value.
     */
    private val dashboardProvider = inject<DashboardFeatureContract>()
    private val menuScreenFactory = inject<MenuFlowResetter>()
    private val eventInfoProvider = inject<CurrentEventProvider>()

    // Opens the current event's dashboard, or the menu when there is none
    override suspend fun openCurrentEvent() {
        // The cast assumes the bound CurrentEventProvider is CurrentEventProviderImpl, and any
        // other binding throws a ClassCastException here.
        flow.a_2.c(backstack).c(
            dashboardProvider.value.dashboard(
                (eventInfoProvider.value as CurrentEventProviderImpl).currentEventId()
            ) ?: menuScreenFactory.value.newMenuItem(),
            Direction.FORWARD
        )
    }

    // Replaces the privacy screen with the list of events
    override fun openEvents() {
        flow.a_2.c(backstack).c(EventListScreen(), Direction.REPLACE)
    }
}
