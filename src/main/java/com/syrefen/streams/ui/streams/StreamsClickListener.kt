/*
 * Dispatches StreamsView button clicks by kind, using the o_2 flow for navigation: join goes to
 * the view model, leave runs as a coroutine, and the selector logs an event and then navigates.
 */
package com.syrefen.streams.ui.streams

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.syrefen.streams.ui.selector.StreamSelectorKey
import flow.Flow
import flow.o_2
import kotlinx.coroutines.launch

/**
 * Click listener of the [StreamsView] buttons: join (0), leave (1) and the stream selector (other).
 */
internal class StreamsClickListener(
    private val view: StreamsView,
    private val flow: o_2,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(clicked: View) {
        when (kind) {
            0 -> (view.viewModel as StreamsViewModel).onJoinClicked(flow)
            // Leaving suspends, so it runs in the view's lifecycle scope and is cancelled along
            // with it.
            1 -> view.lifecycleScope.launch {
                view.onLeaveClicked(flow)
            }
            else -> {
                val model = view.viewModel as StreamsViewModel
                // Every registered tracker gets the event, with a null first argument, before
                // navigation starts.
                for (tracker in model.analytics.trackers) {
                    tracker.track(null, "broadcast_list_opened")
                }
                // Opens the selector for the same stream id that the view model was created with.
                Flow.get(flow).set(StreamSelectorKey(model.streamRef.id))
            }
        }
    }
}
