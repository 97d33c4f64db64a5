package com.syrefen.tracks.details

import analytics.AnalyticsDispatcher
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.R
import com.syrefen.app.AppState
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.api.mobile.entities.Track
import com.syrefen.network.ApiException
import com.syrefen.tracks.TracksApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import navigation.QuestNavigator

/** The track is loading. */
object TrackLoadingSection : TrackDetailsSection

/** The track needs a signed-in attendee: the screen shows its preview with the sign-in prompt. */
object TrackPreviewSection : TrackDetailsSection

/** What the track's cover shows: its description with the button that begins it, or its steps. */
enum class TrackCoverContent { Description, Steps }

/** The track with its steps, on its cover. */
data class TrackCoverSection(
    val track: Track,
    val content: TrackCoverContent =
        if (track.steps.all { it.status == Track.Step.Status.NotStarted }) TrackCoverContent.Description else TrackCoverContent.Steps,
) : TrackDetailsSection {
    /** The track's bars (its name, its progress) stand over the steps; the description page holds its own. */
    val layoutState: Boolean get() = content == TrackCoverContent.Steps
}

/** A dialog the track screen shows once. */
interface TrackDetailsState

/** The track could not be loaded (no connection or a server error). */
object TrackDetailsOfflineState : TrackDetailsState

/** A tapped step that can't be opened now (not available yet, or closed). */
data class TrackDetailsMessageState(val title: String?, val message: String?) : TrackDetailsState

/** A tapped step of a kind the app has no screen for. */
object TrackDetailsNoneState : TrackDetailsState

/** The sign-in of the preview failed with [text]. */
data class TrackDetailsAuthorState(val text: Throwable) : TrackDetailsState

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

    /** Leaves the track's preview; the screen's key sets it. */
    val closeState = MutableStateFlow<AutoCloseable?>(null)

    private var reported = false

    init {
        onRefreshClick()
    }

    fun onRefreshClick() {
        viewModelScope.launch { load() }
    }

    /** The preview's sign-in; a failure is shown in a dialog. */
    fun onAuthorClick(context: Context) {
        AuthorizeClickHandler(this, context).invoke()
    }

    /** The step at [index] of the track on the cover, tapped. */
    fun onStepClick(context: Context, index: Int) {
        val step = (state.value as? TrackCoverSection)?.track?.steps?.getOrNull(index) ?: return
        val label = when (step.status) {
            Track.Step.Status.NotAvailable -> R.string.track_step_not_available
            Track.Step.Status.Closed -> R.string.track_step_closed
            else -> null
        }
        if (label != null) {
            events.tryEmit(TrackDetailsMessageState(step.name, context.getString(label)))
        } else if (step.content == Track.Step.Content.Unknown) {
            events.tryEmit(TrackDetailsNoneState)
        } else {
            StepClickHandler(this, context).invoke(step)
        }
    }

    /** The cover shows the track's description. */
    fun showDescription() = show(TrackCoverContent.Description)

    /** The cover shows the track's steps. */
    fun showSteps() = show(TrackCoverContent.Steps)

    /** The track begun from its description: its steps show, to be taken from the first. */
    fun beginTrack() = show(TrackCoverContent.Steps)

    private fun show(content: TrackCoverContent) {
        state.update { if (it is TrackCoverSection) it.copy(content = content) else it }
    }

    private suspend fun load() {
        try {
            val track = api.getTrack(args.trackId)
            // A reload keeps the page the cover shows.
            state.value = (state.value as? TrackCoverSection)?.let { TrackCoverSection(track, it.content) } ?: TrackCoverSection(track)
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
