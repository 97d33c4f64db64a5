/*
 * Converts each emitted event list with viewModel.toEventsData and the stored context, then
 * forwards the result, which upstream accepts as any value, including null.
 */
package com.syrefen.multievent.ui.list

import android.content.Context
import com.syrefen.multievent.data.Event
import kotlinx.coroutines.flow.FlowCollector

class ViewModelEventsCollector(
    val upstream: FlowCollector<Any?>,
    val viewModel: EventsViewModel,
    val context: Context,
) : FlowCollector<List<Event>> {

    override suspend fun emit(value: List<Event>) {
        upstream.emit(viewModel.toEventsData(value, context))
    }
}
