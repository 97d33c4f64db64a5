package com.syrefen.multievent.ui.list

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import com.syrefen.flow.FlowScreen
import flow.o_2
import kotlinx.parcelize.Parcelize

/**
 * The list of events: the start screen when no event is chosen.
 */
@Parcelize
class EventListScreen : FlowScreen {

    // Throws ClassCastException unless the context is an o_2.
    override fun createView(context: Context): View = EventsView(ContextThemeWrapper(context as o_2, context.theme))

    override fun isModal() = false

    override fun isStateful() = false

    override fun onAttach() {
    }

    override fun toString() = "EventList"
}
