/*
 * Loads one catalog, turns it into a search index of texts mapped to items, and answers queries
 * and clicks on the results. The loading coroutine started in init emits the index once into
 * eventFlow, whose replay of one lets every later query read it; a query made before loading ends
 * waits for it. Each query cancels the search before it, filters the index through
 * QueryFilterCollector and hands the matches to publishQueryResults. Clicks are dispatched by the
 * item's class, and a failure to open one is sent on the navigation flow as an error result.
 */
package com.syrefen.catalogs.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.app.AppMarkerE
import com.syrefen.app.LinkViewMode
import com.syrefen.catalogs.catalog.CatalogMarker
import com.syrefen.catalogs.data.CatalogDataSource
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.profile.data.ProfileRepository2
import analytics.AnalyticsDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.items.Catalog2
import app.items.FileItem
import app.items.LinkItem
import app.items.MediaItem
import app.items.Poll2
import app.items.TextItem
import app.items.YoutubeLink
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.catalogs.catalog.module.AttendeeItem
import com.syrefen.media.MediaType
import com.syrefen.R
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.take
import logging.Logger2
import com.syrefen.catalogs.catalog.module.LinkItem as Booking
import com.syrefen.catalogs.search.openLink as onLinkClicked

internal class CatalogSearchViewModel(
    val catalog: CatalogSearchKey,
    val catalogRepository: CatalogDataSource,
    appMarker: AppMarkerE,
    profileRepository: ProfileRepository2,
    eventsRepository: EventsRepository,
    tokenSource: TokenSource,
    val catalogActions: CatalogMarker,
    val preferences: AnalyticsDispatcher
) : ViewModel() {

    /**
     * Replays the last index to each new collector; it is emitted once, with the index or, when
     * loading fails, with an empty map.
     */
    val eventFlow = MutableSharedFlow<Any>(1)
    /**
     * With no replay, a value emitted while nothing is collecting is dropped.
     */
    internal val navigationFlow = MutableSharedFlow<Any>()

    /**
     * Starts in progress; initialize clears the flag when loading ends, however it ends.
     */
    internal val mutableState = MutableStateFlow(
        CatalogSearchState(progress = true)
    )
    val state: StateFlow<CatalogSearchState> = mutableState
    val navigation: SharedFlow<Any> = navigationFlow

    /**
     * The search in flight, kept so that the next query can cancel it.
     */
    var searchJob: Job? = null

    init {
        viewModelScope.launch(M_2.b) {
            initialize(
                appMarker,
                profileRepository,
                this@CatalogSearchViewModel,
                eventsRepository,
                tokenSource
            )
        }
    }

    /**
     * Launches the package's top-level openLink, imported as onLinkClicked, and returns its Job.
     */
    fun openLink(context: Context, link: String, title: String?, mode: LinkViewMode) = viewModelScope.launch(M_2.b) {
        onLinkClicked(context, link, title, mode)
    }

    /**
     * Loads the catalog with its folders and makes its search index: each item under the text it
     * is found by (its name, a text's words, an attendee's name and company).
     */
    @Suppress("UNUSED_PARAMETER")
    private suspend fun initialize(
        appMarker: AppMarkerE,
        profiles: ProfileRepository2,
        viewModel: CatalogSearchViewModel,
        locales: EventsRepository,
        settings: TokenSource
    ) {
        try {
            // The catalog.id on the right is still the constructor property, because the local
            // catalog is not in scope inside its own initializer. Pairs are then grouped by text,
            // so items found under equal texts share one list in first-seen order.
            val catalog = catalogRepository.getCatalog(catalog.id)
            // Duplicated entries are dropped; attendees are compared by their id
            eventFlow.emit(
                catalog
                    .buildSearchIndex(EventSettings.Settings.AttendeeNameOrder.FirstName)
                    .distinctBy { (it.second as? AttendeeItem)?.attendeeId ?: it.second }
                    .groupBy({ it.first }, { it.second })
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling viewModelScope stops the load, instead of being logged
            // and answered with an empty index.
            throw e
        } catch (e: Throwable) {
            Logger2.warn("CatalogSearch", "Unable to load a catalog: $e")
            // An empty index lets waiting queries finish with no results rather than wait forever.
            eventFlow.emit(emptyMap<String, List<Any>>())
        } finally {
            // Runs after success, failure and cancellation alike; copy keeps the other fields.
            mutableState.value = mutableState.value.copy(progress = false)
        }
    }

    /** Each query replaces the one before: a blank query shows no results, the others the matches. */
    fun onQueryChanged(query: Any?) {
        // A null query becomes an empty text, which counts as blank.
        val text = query?.toString().orEmpty()
        // Cancelling the old job keeps a slower earlier search from publishing over this one's
        // results.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(M_2.b) {
            if (text.isBlank()) {
                // Replaces the whole state rather than copying it.
                mutableState.value = CatalogSearchState(null)
                return@launch
            }
            @Suppress("UNCHECKED_CAST")
            val index = eventFlow.take(1)
            // For example, with keys "Keynote" and "Lunch", the query "NOTE" passes on the items
            // of "Keynote" only.
            index.collect { value ->
                QueryFilterCollector(FlowCollector { publishQueryResults(it) }, text)
                    .emit(value as Map<String, List<Any>>)
            }
        }
    }

    /** A search result opens what it is: a folder, a link, a file, a poll, a video, an attendee or a booking. */
    fun onItemClick(context: Context, item: Any?) {
        viewModelScope.launch(M_2.b) {
            try {
                // An item of a class not listed matches no branch, and nothing happens.
                when (item) {
                    is Catalog2 -> withMain { catalogActions.openSchedule(context as flow.o_2, catalog.id, item.id, item.name, true) }
                    // A text opens the folder that holds it.
                    is TextItem -> withMain { catalogActions.openSchedule(context as flow.o_2, catalog.id, item.catalogId, item.name, true) }
                    is LinkItem -> onLinkClicked(context, item.url, item.name, if (item.openInWebController) LinkViewMode.WebController else LinkViewMode.WebView)
                    is YoutubeLink -> onLinkClicked(context, item.url, item.name, if (item.openInWebController) LinkViewMode.WebController else LinkViewMode.WebView)
                    is FileItem -> openFile(context, item.url)
                    is Poll2 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { openPoll(context, item.pollId) }
                    is MediaItem -> catalogActions.openMedia(context, item.mediaId, MediaType.Video, media.ContentMediaSource(catalog.id), item.name, item.poster)
                    is AttendeeItem -> openAttendee(context, item.attendeeId)
                    is Booking -> onLinkClicked(context, item.url, item.title, LinkViewMode.WebView)
                }
            } catch (e: CancellationException) {
                // Cancellation is passed on rather than reported as an error.
                throw e
            } catch (e: Throwable) {
                Logger2.warn("CatalogSearch", "Unable to open a search result: $e")
                // The message is built from the exception and the context, and is paired with the
                // close label.
                navigationFlow.emit(SearchResultItem(y3_2.a(e, context).toString(), context.getString(R.string.search_error_close)))
            }
        }
    }

    /**
     * Runs block on the main dispatcher and suspends the caller until it returns.
     */
    private suspend fun withMain(block: () -> Unit) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { block() }
}
