package com.syrefen.tracks.details

import analytics.AnalyticsDispatcher
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.app.AppState
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.api.mobile.entities.Track
import com.syrefen.network.ApiException
import com.syrefen.tracks.TracksApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import navigation.QuestNavigator

/** The track is loading. */
object TrackLoadingSection : TrackDetailsSection

/** The track needs a signed-in attendee: the screen shows its preview with the sign-in prompt. */
object TrackPreviewSection : TrackDetailsSection

/** The track with its steps. */
data class TrackCoverSection(val track: Track) : TrackDetailsSection

/** A dialog the track screen shows once. */
interface TrackDetailsState

/** The track could not be loaded (no connection or a server error). */
object TrackDetailsOfflineState : TrackDetailsState

/**
 * The track screen's view model: loads one track of the event with its steps, reports it opened
 * once it is shown, and reloads it on refresh.
 */
class TrackViewModel(
    val args: TrackDetailsArgs,
    val api: TracksApi,
    val analytics: AnalyticsDispatcher,
    /** Opens the course of a tapped step. */
    val navigator: QuestNavigator,
    /** The sign-in of the preview, for the current event. */
    val authService: AuthServiceContract,
    val appState: AppState,
) : ViewModel() {

    val state = MutableStateFlow<TrackDetailsSection>(TrackLoadingSection)

    /** Dialogs for the screen. */
    val events = MutableSharedFlow<TrackDetailsState>(extraBufferCapacity = 8)

    private var reported = false

    init {
        onRefreshClick()
    }

    fun onRefreshClick() {
        viewModelScope.launch { load() }
    }

    private suspend fun load() {
        try {
            val track = api.getTrack(args.trackId)
            state.value = TrackCoverSection(track)
            if (!reported) {
                reported = true
                analytics.trackTrackOpened(track.id, track.name, args.source)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            if (e.code == 401) {
                state.value = TrackPreviewSection
            } else {
                Logger.log("Track", 4, "Unable to load a track " + args.trackId, e)
                events.emit(TrackDetailsOfflineState)
            }
        } catch (e: Throwable) {
            Logger.log("Track", 4, "Unable to load a track " + args.trackId, e)
            events.emit(TrackDetailsOfflineState)
        }
    }
}
