package com.syrefen.multievent.ui.details

import android.os.Parcelable
import com.syrefen.multievent.ui.list.EventListScreen
import flow.Direction
import flow.History
import kotlinx.coroutines.CoroutineScope

internal class EventAuthBehaviourTraverse2 (
        private val behaviour: EventAuthBehaviour,
        private val route: Parcelable
) {
    // Replaces the whole back stack with the event list followed by the given route
    suspend operator fun invoke(scope: CoroutineScope) {
        // The event list sits under the route, so going back from the route returns to the list.
        val history = History.emptyBuilder()
                .push(EventListScreen())
                .push(route)
                .build()

        behaviour.flow.setHistory(history, Direction.REPLACE)
    }
}
