package com.syrefen.tracks.dashboard

import android.content.Context
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.events.EventsRepository as EventNameResolver
import com.syrefen.events.TokenSource as EventSettingsHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the tracks screen of the event's Tracks component.
 */
internal class DashboardTracksRouter(
    private val eventNameResolver: EventNameResolver,
    private val settingsHolder: EventSettingsHolder,
) : DashboardAction {

    /**
     * Runs on the caller's dispatcher up to the withContext switch below.
     */
    override suspend fun openTracks(context: Context, eventId: Long) {
        // Take the name of the event's first Tracks component from its settings
        val eventName = eventNameResolver.getCourseId(eventId)
        // Null when the settings hold no Tracks component; that null is passed on to
        // openTracksScreen.
        val trackComponentName = settingsHolder.api.getSettings(eventId, eventName)
            .components
            .filterIsInstance<EventComponent.Tracks>()
            .firstOrNull()
            ?.name
        // Navigation runs on the main thread
        withContext(Dispatchers.Main) {
            context.openTracksScreen(trackComponentName)
        }
    }
}
