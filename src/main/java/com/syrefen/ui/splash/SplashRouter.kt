package com.syrefen.ui.splash

import com.syrefen.DashboardFeatureContract
import com.syrefen.app.AppState
import com.syrefen.auth.service.AuthBehaviourStart
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.multievent.ui.list.EventListScreen
import com.syrefen.newMenuItem
import com.syrefen.privacy.ui.PrivacyPolicyKey
import flow.Direction
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Opens the start screen picked by the splash in its place.
 */
class SplashRouter(private val backstack: o_2) : KoinComponent {

    private val appState by inject<AppState>()
    private val authService by inject<AuthServiceContract>()
    private val dashboardProvider by inject<DashboardFeatureContract>()
    private val menuProvider by inject<MenuFlowResetter>()

    fun openPrivacy() = flow.a_2.c(backstack).c(PrivacyPolicyKey(), Direction.REPLACE)

    fun openEvents() = flow.a_2.c(backstack).c(EventListScreen(), Direction.REPLACE)

    /** Without a stored event (or when it cannot be opened) the app starts from the events. */
    fun openDefault() = openEvents()

    /** Sign-in to the current event, which leads on to its start screen. */
    suspend fun openRegistration() = withContext(Dispatchers.IO) {
        authService.create(AuthBehaviourStart(backstack, appState.eventId)).execute()
    }

    /** The event's dashboard, or its menu when it has none. */
    suspend fun openEvent(eventId: Long) {
        flow.a_2.c(backstack).c(dashboardProvider.dashboard(eventId) ?: menuProvider.newMenuItem(), Direction.REPLACE)
    }
}
