package com.syrefen.service.notifications

import android.content.Context
import androidx.room.H_2
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.newMenuItem
import com.syrefen.tracks.TrackSource
import com.syrefen.tracks.details.TrackDetailsArgs
import com.syrefen.tracks.list.TracksScreen
import flow.Direction
import flow.a_2
import flow.k_2

private suspend inline fun NotificationHandlerTrackOnNotificationClicked4(
    handler: NotificationHandlerTrack,
    eventId: Long,
    context: Context,
    component: EventComponent.Tracks,
    trackId: Long
) {
    // Null when the event has no dashboard; that entry is then skipped and the history starts with
    // the menu item.
    val dashboardKey = handler.run { dashboards.dashboard(eventId) }

    val navigator = a_2.c(context)
    val history = k_2(emptyList<Any>())
    dashboardKey
        ?.let(history::d)
    history.d(handler.menu.newMenuItem())
    history.d(TracksScreen(component.title))
    // The details target is the same as a direct open and is also tagged with the push source.
    history.d(TrackDetailsArgs(trackId, TrackSource.Push))
    H_2.E(navigator, history.a(), Direction.FORWARD)
}
