package com.syrefen.attendees.ui.details

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a user ID to a list of [AttendeeDetailsTab] based on whether
 * the user matches the attendee ID.
 *
 * The add and report tabs are always included; the block tab is added
 * only if [model.attendeeId] does not match the user ID.
 */
internal class TabListMapper(
    private val upstream: FlowCollector<Any?>,
    private val model: AttendeeDetailsModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any Number is accepted and widened to Long before comparing with attendeeId.
        val userId = (value as Number).toLong()
        val tabs = buildList<AttendeeDetailsTab> {
            add(AddAction.instance)
            add(ReportAction.instance)
            // When attendeeId equals the emitted ID the list holds two tabs, otherwise three.
            if (model.attendeeId != userId) {
                add(BlockAction.instance)
            }
        }
        upstream.emit(tabs)
    }
}
