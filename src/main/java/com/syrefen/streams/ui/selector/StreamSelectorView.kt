/*
 * Shows the selector's list of streams and turns a tap into a selection. The constructor inflates
 * the layout, checks that the required views exist and wires up the adapter, but the list stays
 * unfilled until setViewModel is called. After that, each emission of the view model's streams,
 * while this view's lifecycle is at least STARTED, either shows the rows or swaps the list for the
 * empty view. A tap reports the chosen stream to every tracker and stores it in the repository.
 */
package com.syrefen.streams.ui.selector

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.text.platform.j
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.streams.R
import com.syrefen.streams.data.StreamRepositoryImpl
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import flow.a_2
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.toolbar.Toolbar
import com.syrefen.view.attachAccessibilityDelegate
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.common.reflect.m_2
import flow.o_2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class StreamSelectorView(context: o_2) : LinearLayout(context), ScreenViewEventSource, LifecycleOwner,
    ViewModelStoreOwner {

    /**
     * lifecycleScope and flowWithLifecycle below are bound to this lifecycle, so stream collection
     * follows this view rather than a host activity.
     */
    private val lifecycleRegistry = FlowLifecycleOwner()
    private val viewModelStoreOwner = FlowViewModelStoreOwner()

    override val lifecycle get() = lifecycleRegistry.lifecycle
    override val viewModelStore get() = viewModelStoreOwner.viewModelStore

    override val screenViewEvent = ScreenViewEvent("Broadcasts: Select broadcast", null)

    private var binding: m_2
    private var adapter: j

    private var viewModel: StreamSelector? = null

    init {
        inflate(context, R.layout.streamselector_activity, this)

        // Look up the required views of the layout, failing on a missing one
        val empty = a5_2.a<FrameLayout>(android.R.id.empty, this)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(android.R.id.empty))
            )
        val list = a5_2.a<RecyclerView>(android.R.id.list, this)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(android.R.id.list))
            )
        // The toolbar is only checked for here and is not kept.
        if (a5_2.a<Toolbar>(2131366435, this) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(2131366435))
            )
        }

        binding = m_2(this, empty, list, 22)
        adapter = j(21)

        orientation = VERTICAL

        attachAccessibilityDelegate()

        list.layoutManager = list.context.linearLayoutManager()
        list.adapter = r3_2.a(adapter, SelectorAdapter { stream, _ -> onStreamClick(stream, context) })
    }

    /** A picked stream is reported and kept for the event; the selector then closes. */
    private fun onStreamClick(stream: StreamItem, context: o_2) {
        // setViewModel must run before any tap; if viewModel is still null or is another
        // StreamSelector, this cast throws.
        val viewModel = viewModel as StreamSelectorViewModel
        // Every tracker gets the same broadcast_selected event, carrying the stream's id and name.
        for (tracker in viewModel.callback.trackers) {
            tracker.track(a0_2.a(Pair("stream_id", stream.id), Pair("stream_name", stream.name)), "broadcast_selected")
        }
        (viewModel.repository as StreamRepositoryImpl).selectStream(viewModel.args.streamId, stream.id)
        a_2.c(context).a()
    }

    fun setViewModel(viewModel: StreamSelector) {
        // Kept so that onStreamClick can reach the trackers, repository and args.
        this.viewModel = viewModel

        (viewModel as StreamSelectorViewModel)
            .streams
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { streams ->
                streams as List<*>
                val list = binding.x as RecyclerView
                val empty = binding.w as FrameLayout

                // An empty list is not passed to the adapter, so the adapter keeps its previous
                // rows behind the hidden list.
                if (streams.isEmpty()) {
                    list.visibility = View.GONE
                    empty.visibility = View.VISIBLE
                } else {
                    list.visibility = View.VISIBLE
                    empty.visibility = View.GONE
                    adapter.x(streams)
                }
            }
            .launchIn(lifecycleScope)
    }
}
