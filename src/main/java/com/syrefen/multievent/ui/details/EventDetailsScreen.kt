package com.syrefen.multievent.ui.details

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import com.syrefen.flow.FlowScreen
import flow.o_2
import kotlinx.parcelize.Parcelize

/**
 * The details of an event of the list: [id] is the event's id, [uuid] and [publicId] name it on the
 * server.
 */
@Parcelize
class EventDetailsScreen(val id: Long?, val uuid: String, val publicId: String?) : FlowScreen {

    // Throws ClassCastException unless the context is an o_2.
    override fun createView(context: Context): View =
        EventDetailsView(ContextThemeWrapper(context as o_2, context.theme), id ?: -1L)

    override fun isModal() = false

    override fun isStateful() = false

    override fun onAttach() {
    }

    override fun toString() = "EventDetails"
}
