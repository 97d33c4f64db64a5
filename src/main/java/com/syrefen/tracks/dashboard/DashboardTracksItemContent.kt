/*
 * Renders one dashboard track as a ProgressCard inside a lazy list, looking the item up by index
 * in the list captured at construction and passing that same item to the click callback.
 */
package com.syrefen.tracks.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrefen.tracks.list.TrackListItem

internal class DashboardTracksItemContent(
    private val items: List<TrackListItem>,
    private val onItemClick: (TrackListItem) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the lookup throws.
        val item = items[index]
        // fillParentMaxWidth needs the LazyItemScope receiver; 0.75f sizes each card to three
        // quarters of the lazy list's width.
        ProgressCard(
            title = item.title,
            subtitle = item.subtitle,
            progress = item.progress,
            itemCount = item.total,
            onClick = { onItemClick(item) },
            isLocked = item.isLocked,
            isCompleted = item.isCompleted,
            modifier = with(scope) { Modifier.fillParentMaxWidth(0.75f) }
        )
    }
}
