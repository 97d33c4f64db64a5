package com.syrefen.tracks.dashboard

import android.content.Context

/**
 * Opens the tracks screen of an event; DashboardTracksViewModel keeps one as its source.
 */
interface DashboardAction {

    suspend fun openTracks(context: Context, eventId: Long)
}
