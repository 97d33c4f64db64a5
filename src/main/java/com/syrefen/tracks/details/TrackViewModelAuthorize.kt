package com.syrefen.tracks.details

import android.content.Context
import com.syrefen.auth.AuthSource
import com.syrefen.auth.service.ModalAuthBehaviour

/**
 * The sign-in of the track's preview: modal, for the current event, tagged with the tracks
 * source; it comes back to the track, which loads again once resumed.
 */
internal suspend fun TrackViewModelAuthorize(viewModel: TrackViewModel, context: Context) {
    viewModel.authService.create(ModalAuthBehaviour(context, viewModel.appState.eventId, AuthSource.TRACKS)).execute()
}
