package com.syrefen.multievent.ui.details

import android.content.Context
import android.os.Parcelable
import com.syrefen.DashboardFeatureContract
import com.syrefen.auth.AuthInfo
import com.syrefen.auth.AuthSource
import com.syrefen.auth.service.DefaultAuthBehaviour
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.multievent.ui.list.EventListScreen
import com.syrefen.newMenuItem
import flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

/**
 * The sign-in to the event opened from its details: the sign-in screens, and after them the event's
 * dashboard (or its menu), stand over the events list ([EventAuthBehaviourTraverse2]); a cancelled
 * sign-in goes back to the list.
 */
internal class EventAuthBehaviour(context: Context, private val eventId: Long) : DefaultAuthBehaviour() {

    internal val flow: Flow = Flow.get(context)

    private val menuProvider: MenuFlowResetter by inject()

    private val dashboardProvider: DashboardFeatureContract by inject()

    override suspend fun createAuthInfo(): AuthInfo = AuthInfo(
        eventId = eventId,
        mode = AuthInfo.Mode.INITIAL,
        context = AuthInfo.Context.DEFAULT,
        source = AuthSource.SEARCH,
        successRoute = listOf(dashboardProvider.dashboard(eventId) as Parcelable? ?: menuProvider.newMenuItem()),
        cancelRoute = listOf(EventListScreen())
    )

    override suspend fun traverse(parcelable: Parcelable) = withContext(Dispatchers.Main) {
        EventAuthBehaviourTraverse2(this@EventAuthBehaviour, parcelable)(this)
    }
}
