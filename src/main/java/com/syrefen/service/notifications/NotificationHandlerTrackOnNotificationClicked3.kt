/*
 * Passes a TrackDetailsKey for trackId, marked TrackSource.PUSH, to e on the object that a_2.c
 * returns for this context.
 */
package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.tracks.TrackSource
import com.syrefen.tracks.details.TrackDetailsKey
import flow.a_2

internal fun NotificationHandlerTrackOnNotificationClicked3(
    context: Context,
    trackId: Long
) {
    a_2.c(context).e(TrackDetailsKey(trackId, TrackSource.PUSH))
}
