/*
 * Maps each emitted list of events through Z0_2(context, 25).x, drops events for which it returns
 * null, and passes the remaining item list to upstream.
 */
package com.syrefen.multievent.ui.list

import android.content.Context
import com.syrefen.api.mobile.entities.Event
import io.sentry.Z0_2
import kotlinx.coroutines.flow.FlowCollector

class EventItemsCollector(
    val upstream: FlowCollector<List<EventItem>>,
    val context: Context,
) : FlowCollector<List<Event>> {

    override suspend fun emit(value: List<Event>) {
        upstream.emit(
            value.mapNotNull { event -> Z0_2(context, 25).x(event) }
        )
    }
}
