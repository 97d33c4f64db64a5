package com.syrefen.tracks.details

import android.content.Context
import com.syrefen.auth.AuthSource
import com.syrefen.auth.service.ModalAuthBehaviour
import kotlinx.coroutines.CancellationException

/**
 * The sign-in of the track's preview: modal, for the current event, tagged with the tracks
 * source; it comes back to the track, which loads again once resumed. A sign-in that fails to
 * start is shown in the screen's dialog.
 */
internal suspend fun TrackViewModelAuthorize(viewModel: TrackViewModel, context: Context) {
    try {
        viewModel.authService.create(ModalAuthBehaviour(context, viewModel.appState.eventId, AuthSource.TRACKS)).execute()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        viewModel.events.emit(TrackDetailsAuthorState(e))
    }
}
