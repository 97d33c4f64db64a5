package com.syrefen.tracks.dashboard

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Opens the tracks screen for [eventId] from the view model's scope.
 */
internal class OpenTracksAction(
    private val owner: DashboardTracksViewModel,
    private val context: Context,
    private val eventId: Long,
) : () -> Unit {

    /**
     * Cancelled with the view model; source is read when the coroutine runs, not when this action
     * is built.
     */
    override fun invoke() {
        owner.viewModelScope.launch {
            val source = owner.source
            source.openTracks(context, eventId)
        }
    }
}
