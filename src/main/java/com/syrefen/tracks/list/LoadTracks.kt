package com.syrefen.tracks.list

import com.syrefen.R
import com.syrefen.api.mobile.entities.TrackItem

/**
 * Loads the attendee's tracks and groups them by status: in progress, not started, completed;
 * groups with no tracks are left out.
 */
suspend operator fun TrackListDependencies.invoke(): List<TrackGroup> {
    val tracks = (this as TrackListDependenciesImpl).api.getTracks()
    return listOf(
        TrackItem.Status.InProgress to R.string.tracks_group_in_progress,
        TrackItem.Status.NotStarted to R.string.tracks_group_not_started,
        TrackItem.Status.Completed to R.string.tracks_group_completed,
    ).mapNotNull { (status, title) ->
        val items = tracks.filter { it.status == status }.map {
            TrackListItem(it.id, it.coverThumbnailUrl, it.name, it.completedSteps, it.totalSteps, it.viewInAdminMode, false)
        }
        if (items.isEmpty()) null else TrackGroup(ArrayList(items), title)
    }
}
