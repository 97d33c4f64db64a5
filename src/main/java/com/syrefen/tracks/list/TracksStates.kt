package com.syrefen.tracks.list

/** The my tracks list's state under the name the view model uses. */
typealias TracksUiState = TracksViewState

/** The my tracks view model as its screen sees it. */
typealias TracksViewModelContract = TracksViewModel

/** The loaded groups of tracks. */
typealias ContentState = TracksLoadedState

/** Shown while the tracks load. */
object LoadingState : TracksViewState

/** The attendee has no tracks. */
object EmptyState : TracksViewState

/** The tracks call was refused as unauthorized: sign in first. */
object OfflineState : TracksViewState

/** The navigation values of the my tracks list: its event. */
data class TracksListArgs(val eventId: Long)
