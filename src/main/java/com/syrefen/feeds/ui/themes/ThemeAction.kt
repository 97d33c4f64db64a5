/*
 * Dispatches one two-argument click callback by actionId. Action 0 opens a FeedTheme for the
 * clicked theme. Action 1 tracks a stream selection, stores it, then calls a() on the object a_2.c
 * returns for the container. Any other id writes edited text into a FieldValue and notifies a
 * callback.
 */
package com.syrefen.feeds.ui.themes

import android.content.Context
import com.syrefen.feeds.ui.theme.FeedTheme
import com.syrefen.profile.ui.edit.EditProfileCallback
import com.syrefen.profile.ui.edit.EmailField
import com.syrefen.profile.ui.edit.FieldValue
import com.syrefen.streams.data.StreamRepositoryImpl
import com.syrefen.streams.ui.selector.StreamItem
import com.syrefen.streams.ui.selector.StreamSelectorView
import com.syrefen.streams.ui.selector.StreamSelectorViewModel
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import flow.a_2
import flow.o_2

// Click handlers for theme items, stream items and edited profile fields, chosen by actionId
class ThemeAction constructor(
    private val actionId: Int,
    private val first: Any,
    private val second: Any
) : Function2<Any, Any, Unit> {
    /**
     * The types of first and second depend on actionId, so the creator must pass the matching
     * pair; any mismatch throws ClassCastException.
     */
    override fun invoke(item: Any, arg: Any) {
        when (actionId) {
            0 -> {
                val theme = item as Theme
                // The bare cast only enforces that arg is an Int; the value is not read.
                arg as Int
                val view = first as FeedThemesView
                val context = second as Context
                val viewModel = view.viewModel as FeedThemesViewModel
                val navigator = a_2.c(context)
                val params = viewModel.params
                // Event and component ids come from the view model params, while the feed and
                // theme ids come from the clicked theme.
                navigator.e(
                    FeedTheme(
                        params.eventId,
                        theme.name,
                        params.componentId,
                        theme.feedId,
                        theme.themeId
                    )
                )
            }
            1 -> {
                val stream = item as StreamItem
                arg as Int
                val view = first as StreamSelectorView
                val container = second as o_2
                val viewModel = view.viewModel as StreamSelectorViewModel
                // Every tracker receives the same event with the stream id and name before the
                // selection is stored.
                for (tracker in viewModel.analytics.trackers) {
                    tracker.track(
                        a0_2.a(Pair("stream_id", stream.id), Pair("stream_name", stream.name)),
                        "broadcast_selected"
                    )
                }
                (viewModel.repository as StreamRepositoryImpl).selectStream(viewModel.params.eventId, stream.id)
                a_2.c(container).a()
            }
            else -> {
                val field = item as EmailField
                val value = arg as String
                val fieldValue = first as FieldValue
                val callback = second as EditProfileCallback
                // The value is written before the callback runs, so the callback sees the new
                // text.
                fieldValue.value = value
                callback.invoke(field)
            }
        }
    }
}
