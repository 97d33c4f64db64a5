/*
 * Holds the section title, a dashboard state and the section's callbacks, and renders them through
 * DashboardSection when invoked.
 */
package com.syrefen.tracks.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrefen.tracks.list.TrackListItem

/**
 * Recomposes the tracks dashboard section.
 */
internal class TracksScreenLambda(
    private val name: String,
    private val state: DashboardResult,
    private val modifier: Modifier,
    private val onBack: () -> Unit,
    private val onItemClick: (TrackListItem) -> Unit,
    private val onRetry: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The state is fixed at construction, so showing a new state needs a new instance.
        DashboardSection(name, state, modifier, onBack, onItemClick, onRetry)
    }
}
