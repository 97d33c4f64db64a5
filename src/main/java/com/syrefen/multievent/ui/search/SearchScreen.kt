/*
 * Builds the events search view in a theme wrapper around the flow context. Each created view gets
 * its own presenter and model.
 */
package com.syrefen.multievent.ui.search

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import com.syrefen.flow.FlowScreen
import flow.o_2
import kotlinx.parcelize.Parcelize

/**
 * Search over the events, opened from the list of events.
 */
@Parcelize
class SearchScreen : FlowScreen {

    override fun createView(context: Context): View = EventsSearchView(ContextThemeWrapper(context as o_2, context.theme)).apply {
        // The model gets the unwrapped context, and the view gets the wrapper.
        presenter = EventsSearchPresenter(EventsSearchModel(context))
    }

    override fun isModal() = false

    override fun isStateful() = false

    override fun onAttach() {
    }

    override fun toString() = "EventsSearch"
}
