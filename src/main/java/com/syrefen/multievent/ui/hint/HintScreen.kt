package com.syrefen.multievent.ui.hint

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import com.syrefen.flow.FlowScreen
import flow.o_2
import kotlinx.parcelize.Parcelize

/**
 * "How to find your event", opened from the menu of the list of events.
 */
@Parcelize
class HintScreen : FlowScreen {

    // Throws ClassCastException unless the context is an o_2.
    override fun createView(context: Context): View = EventsHintView(ContextThemeWrapper(context as o_2, context.theme))

    override fun isModal() = false

    override fun isStateful() = false

    override fun onAttach() {
    }

    override fun toString() = "EventsHint"
}
