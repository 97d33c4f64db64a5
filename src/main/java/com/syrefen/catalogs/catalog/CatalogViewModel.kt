/*
 * Drives one catalog screen by loading a catalog, or one folder of it, into an observable screen
 * state and turning the view's taps into router navigation. The first load starts in init and is
 * guarded by a flag that only reloadCatalog clears. Once a load succeeds, the stage action button
 * is rebuilt whenever the loaded data or the event settings for the current app state change. Most
 * tap handlers go through launchOperation, which sets loading, clears any earlier error and keeps
 * a failure in the state instead of throwing it.
 */
package com.syrefen.catalogs.catalog

import com.syrefen.R
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.api.ApiProvider
import com.syrefen.app.ResourceProvider
import com.syrefen.app.AppMarkerE
import com.syrefen.app.LinkViewMode
import com.syrefen.catalogs.catalog.module.CatalogButton
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.catalogs.data.CatalogStages
import com.syrefen.catalogs.catalog.module.HiddenCatalogItem
import com.syrefen.catalogs.catalog.module.NoContentCatalogItem
import com.syrefen.catalogs.catalog.module.TakePollItem
import com.syrefen.catalogs.data.CatalogDataSource
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.app.DefaultAppStore
import com.syrefen.catalogs.catalog.module.VideoItem
import com.syrefen.polls.PollSource
import com.syrefen.quests.QuestStageType
import flow.a_2
import com.syrefen.quests.StageContentType
import flow.o_2
import flow.FlowKey
import android.os.Bundle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger2
import analytics.AnalyticsDispatcher

class CatalogViewModel(
    internal val args: CatalogViewParams,
    appMarker: AppMarkerE,
    profile: ProfileRepository2,
    eventsRepository: EventsRepository,
    tokenSource: TokenSource,
    private val repository: CatalogDataSource,
    private val catalogApi: ApiProvider,
    private val router: CatalogMarker,
    val pollNavigator: AnalyticsDispatcher,
    private val resources: ResourceProvider,
) : ViewModel() {

    /**
     * Holds the loaded catalog and its optional folder. It stays null until the first fetch
     * succeeds, so the action-button collector in init does nothing before then.
     */
    private val questData = MutableStateFlow<CatalogData?>(null)
    /**
     * Starts with loading set and the arguments' title, before fetchCatalog has produced anything.
     */
    internal val uiState = MutableStateFlow(CatalogState(title = args.title, loading = true, mode = args.searchable))
    private val events = MutableSharedFlow<CatalogElement>()

    /**
     * Set before the fetch is tried, so a failed load also counts. After that, only reloadCatalog
     * lets fetchCatalog run again.
     */
    private var hasFetched = false

    val state: StateFlow<CatalogState> = uiState
    val effects: SharedFlow<CatalogElement> = events

    /** The screen's arguments, read by the view for its title, navigation icon and tracking. */
    val item: CatalogViewParams get() = args

    /** Set when a screen opened from this one may change the catalog; the next resume reloads it. */
    var needsReload = false

    init {
        // The stage is told it was opened before any loading starts, even if the fetch later
        // fails: with its poll or task, else as a catalog.
        args.quests?.let { it.setStageContentType(it.quest.contentType ?: StageContentType.Catalog) }

        // The values of both flows are ignored, and each emission just rebuilds the button from
        // the arguments. flatMapLatest drops the settings subscription of the previous app state
        // when a new one arrives.
        combine(
            questData.filterNotNull(),
            (appMarker as DefaultAppStore).states.flatMapLatest {
                eventsRepository.observeSettings(it)
            }
        ) { _, _ ->
            uiState.update { it.copy(actions = toModuleItem()) }
        }
            .flowOn(M_2.b)
            .launchIn(viewModelScope)

        fetchCatalog()
    }

    /**
     * Passes the current catalog as the parent and the tapped id as the target. The router opens a
     * plain catalog screen when the two are equal and a folder screen otherwise.
     */
    fun openItem(key: o_2, itemId: Long, title: String) {
        router.openSchedule(key, args.catalogId, itemId, title, args.searchable)
    }

    fun onLinkClicked(
        context: Context,
        link: String,
        name: String?,
        viewMode: LinkViewMode?
    ): Job = launchOperation {
        // An empty link opens nothing, but launchOperation still turns loading on and back off and
        // clears any error already shown.
        if (link.isEmpty()) {
            return@launchOperation
        }

        router.openLink(context, link, name, viewMode)
    }

    /**
     * The tap is tracked before the poll link is fetched, so it is counted even when the fetch
     * fails.
     */
    fun onTakePollButtonClicked(context: Context) {
        val data = args.quests?.quest
        if (data == null) {
            Logger2.warn("Catalog", "Unable to open poll from quest stage: questData is null")
            return
        }

        pollNavigator.trackCourseCompleteStageTapped(
            data.questId,
            data.questName,
            data.stageId,
            data.stageName,
            QuestStageType.POLL,
            data.trackId,
            data.trackName
        )

        viewModelScope.launch {
            try {
                uiState.update { it.copy(loading = true, error = null) }
                // Returning here still runs the finally block, so a stage without a content id
                // only ends the loading state.
                val contentId = args.quests?.quest?.contentId ?: return@launch
                val link = catalogApi.getPollLink(contentId)
                router.openLink(context, link, null, null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                uiState.update { it.copy(error = e) }
            } finally {
                uiState.update { it.copy(loading = false) }
            }
        }
    }

    private fun fetchCatalog() = viewModelScope.launch(M_2.b) {
        if (hasFetched) {
            return@launch
        }

        hasFetched = true

        try {
            val catalog = repository.getCatalog(args.catalogId)
            // A folder id that is not in the catalog raises NoSuchElementException, which the
            // catch below turns into an error state.
            val folder = args.folderId?.let { id -> CatalogStages.findStage(catalog, id) ?: throw NoSuchElementException() }
            questData.value = CatalogData(catalog, folder)
            // Items come from the folder when one is set, otherwise from the whole catalog. They
            // are built with an empty second list and first-name order.
            val items = args.itemMapper.createItems(folder ?: catalog, emptyList(), EventSettings.Settings.AttendeeNameOrder.FirstName)
            // The title from the arguments wins. Otherwise the folder's title is used, or the
            // catalog's when there is no folder.
            uiState.update { it.copy(title = args.title ?: (folder ?: catalog).title, loading = false, error = null, elements = items) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            uiState.update { it.copy(loading = false, error = e) }
        }
    }

    /**
     * Returns null outside a stage or before the content type is set, and hidden once the stage is
     * completed, whatever its type. Catalog and Scorm stages get no-content, while polls and tasks
     * get a take-poll button. For example, a poll stage whose buttonText is an empty string gets
     * the default poll text.
     */
    internal fun toModuleItem(): CatalogButton? {
        val stage = args.quests ?: return null
        val data = stage.stageContentType ?: return null

        if (stage.stageCompleted) {
            return HiddenCatalogItem
        }

        return when (data) {
            StageContentType.Catalog, StageContentType.Scorm -> NoContentCatalogItem
            StageContentType.Poll -> TakePollItem(
                stage.quest.buttonText?.takeUnless { it.isEmpty() }
                    ?: resources.getString(R.string.catalog_poll_default_text)
            )

            StageContentType.Task -> TakePollItem(
                stage.quest.buttonText?.takeUnless { it.isEmpty() }
                    ?: resources.getString(R.string.catalog_task_default_text)
            )
        }
    }

    /**
     * Error handling is shared by the tap actions, and loading is reset in finally on every exit,
     * cancellation included.
     */
    private fun launchOperation(
        operation: suspend () -> Unit
    ): Job = viewModelScope.launch(M_2.b) {
        try {
            uiState.update { it.copy(loading = true, error = null) }

            operation()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            uiState.update { it.copy(error = e) }
        } finally {
            uiState.update { it.copy(loading = false) }
        }
    }

    /** Loads the catalog again (after a screen opened from this one may have changed it). */
    fun reloadCatalog() {
        // Cleared before the call so the guard in fetchCatalog passes. If a fetch is still
        // running, a second one starts alongside it.
        hasFetched = false
        fetchCatalog()
    }

    fun onBackButtonClicked(key: FlowKey) {
        a_2.c(key).a()
    }

    /** A folder of the catalog opens as a screen of its own, on top of this one. */
    fun onCatalogClicked(key: FlowKey, folderId: Long, title: String) {
        openItem(key, folderId, title)
    }

    fun onImageClicked(key: FlowKey, imageUrl: String) = launchOperation {
        router.openImage(key, imageUrl)
    }

    fun onFileClicked(key: FlowKey, fileUrl: String) = launchOperation {
        router.openFile(key, fileUrl)
    }

    fun onPollClicked(key: FlowKey, pollId: Long, pollName: String) = launchOperation {
        pollNavigator.trackPollInitiated(pollId, pollName, PollSource.CATALOG)
        router.openPoll(key, pollId)
    }

    fun onAttendeeClicked(key: FlowKey, attendeeId: Long) = launchOperation {
        router.openAttendee(key, attendeeId)
    }

    fun onMediaClicked(key: FlowKey, mediaItem: VideoItem) = launchOperation {
        router.openMedia(key, mediaItem.mediaId, mediaItem.type, media.ContentMediaSource(args.catalogId), mediaItem.name, mediaItem.cover)
    }

    fun onBookingClicked(key: FlowKey, url: String, name: String) = launchOperation {
        // Set before the link opens, so a reload is still flagged if opening fails.
        needsReload = true
        router.openLink(key, url, name, LinkViewMode.WebView)
    }

    /** The stage's content is done: the stage screen is left for the course page. */
    fun onCompletedButtonClicked(context: Context) = launchOperation {
        args.quests?.exit(context)
    }

    /** The stage goes on with the course's next stage. */
    fun onContinueButtonClicked(context: Context) = launchOperation {
        args.quests?.next(context)
    }
}
