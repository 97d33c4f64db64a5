/*
 * Handles a tap on a track push by building an ordered list of keys: the event's dashboard if one
 * exists, a new menu item, the tracks list named after the component, then the track's details
 * with TrackSource.PUSH. It hands that list to H_2.E with Direction.FORWARD.
 */
package com.syrefen.service.notifications

import android.content.Context
import androidx.room.H_2
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.newMenuItem
import com.syrefen.tracks.TrackSource
import com.syrefen.tracks.details.TrackDetailsKey
import com.syrefen.tracks.list.TracksKey
import flow.Direction
import flow.a_2
import flow.k_2

internal suspend fun NotificationHandlerTrackOnNotificationClicked4(
    handler: NotificationHandlerTrack,
    eventId: Long,
    context: Context,
    component: EventComponent.Tracks,
    trackId: Long
) {
    // When the event has no dashboard this is null and that entry is skipped, so the list starts
    // at the menu item.
    val dashboardKey = handler.run { dashboards.dashboard(eventId) }

    val navigator = a_2.c(context)
    val history = k_2(emptyList<Any>())
    dashboardKey
        ?.let(history::d)
    history.d(handler.menu.newMenuItem())
    history.d(TracksKey(component.name))
    history.d(TrackDetailsKey(trackId, TrackSource.PUSH))
    H_2.E(navigator.flow, history.a(), Direction.FORWARD)
}
