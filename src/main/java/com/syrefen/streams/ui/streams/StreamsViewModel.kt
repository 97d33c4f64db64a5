package com.syrefen.streams.ui.streams

import analytics.AnalyticsDispatcher
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.api.ApiClient
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.mobile.entities.Stream
import com.syrefen.app.AppState
import com.syrefen.app.ResourceProvider
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.media.MediaState
import com.syrefen.streams.data.StreamRepository
import com.syrefen.streams.data.StreamRepositoryImpl
import com.syrefen.zoom.JoinParamsConfigurer
import com.syrefen.zoom.MeetingCredentials
import com.syrefen.zoom.ZoomConfig
import com.syrefen.zoom.ZoomScreen
import flow.o_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import media.MediaItem
import media.MediaService
import media.StreamMediaSource

/**
 * The streams screen of an event: the stream shown (the picked one or the first), its state, and
 * joining and leaving it.
 */
internal class StreamsViewModel(
    val streamRef: StreamRef,
    private val resourceProvider: ResourceProvider,
    private val eventsRepository: EventsRepository,
    private val tokenSource: TokenSource,
    private val streamRepository: StreamRepository,
    private val apiClient: ApiClient,
    private val zoom: ZoomConfig,
    private val zoomScreen: ZoomScreen,
    private val appState: AppState,
    private val analyticsDispatcher: AnalyticsDispatcher,
    private val media: MediaService,
) : ViewModel(), StreamsEvent {

    val analytics: AnalyticsDispatcher get() = analyticsDispatcher

    private val repository get() = streamRepository as StreamRepositoryImpl

    private val reloads = MutableStateFlow(0)

    private val openEvents = MutableSharedFlow<OpenStreamEvent>(extraBufferCapacity = 1)

    /** Join actions for the view to run. */
    val events: SharedFlow<OpenStreamEvent> get() = openEvents

    /**
     * Loading, then the shown stream with its state, or no stream, or the error of the load. A Zoom
     * stream follows the meeting state, an HLS stream the media viewer's playback of it; any other
     * stream is shown as not watched.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: StateFlow<StreamsState> = reloads.flatMapLatest {
        flow {
            emit(LoadingState)
            try {
                repository.update(streamRef.id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                emit(ErrorState(e))
                return@flow
            }
            emitAll(repository.observeStream(streamRef.id).flatMapLatest { stream -> stream.state() })
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, LoadingState)

    /**
     * The partners shown under the stream: the logos of the current event's branding (the menu's
     * top and bottom logos), each with the page it opens.
     */
    val partners: Flow<List<StreamPartner>> = flow<EventSettings.Branding> {
        eventsRepository.observeSettings(appState.eventId).collect(BrandingMapper(this))
    }.map { branding ->
        listOfNotNull(branding.topMenuLogo, branding.bottomMenuLogo).mapNotNull { logo ->
            logo.image?.let { image -> StreamPartner(image, logo.url) }
        }
    }.catch { } // An event whose settings are not kept (yet) shows no partners.

    private fun Stream?.state(): Flow<StreamsState> = when (this) {
        null -> flowOf(EmptyState)
        is Stream.Zoom -> flow<StreamSuccess> { zoom.state().collect(ZoomStateMapper(this, this@state)) }
        is Stream.Hls -> flow<StreamSuccess> {
            media.mediaState.map { if (media.matchesMediaId(mediaItem())) it ?: MediaState.IDLE else MediaState.IDLE }
                .collect(MediaStateMapper(this, this@state))
        }
        else -> flowOf(StreamSuccess(this, Streams.StreamState.DISCONNECTED))
    }

    fun updateStreams() {
        reloads.value++
    }

    /** Asks the view to open the shown stream. */
    fun onJoinClicked(flow: o_2) {
        val current = state.value as? StreamSuccess ?: return
        openEvents.tryEmit(OpenStreamEvent(OpenZoomMeetingAction(this, flow, current.stream, current)))
    }

    /** The media viewer's item of an HLS stream: the live video at its url. */
    private fun Stream.Hls.mediaItem() = MediaItem(settings.url, title = name, streamId = id, isLive = true, source = StreamMediaSource)

    /**
     * Joins the Zoom meeting of [stream] with the name given at registration; without one, the SDK
     * asks for it first. An HLS stream plays in the media viewer.
     */
    fun openZoomMeeting(context: Context, stream: Stream, state: StreamsState): Job = viewModelScope.launch {
        if (stream is Stream.Hls) return@launch media.openMedia(context, stream.mediaItem())
        val zoomStream = stream as? Stream.Zoom ?: return@launch
        val credentials = MeetingCredentials(
            meetingId = zoomStream.settings.meetingId.toString(),
            currentRole = null,
            currentUserName = zoom.userName().orEmpty(),
            password = zoomStream.settings.meetingPassword,
        )
        zoom.join(zoomScreen.options(), JoinParamsConfigurer(2, credentials.currentUserName, credentials))
    }

    suspend fun leave(context: Context) {
        if ((state.value as? StreamSuccess)?.stream is Stream.Hls) media.closeCurrentMedia(context) else zoom.disconnect(streamRef)
    }

    /** A partner with a page opens it in the browser. */
    fun onPartnerClicked(context: Context, partner: StreamPartner) {
        val url = partner.url ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
