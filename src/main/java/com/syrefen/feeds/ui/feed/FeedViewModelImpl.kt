/*
 * Turns the screen's params into a stream of screen states. Each increment of a load counter
 * restarts, through flatMapLatest, a flow that shows Loading, refreshes the feed from the server,
 * then maps the stored theme rows for the event's locale to Posts, Content or Themes. A failed
 * refresh ends that flow with Error or, on a 401, the Theme state. theme(feedId) reads the same
 * stored rows.
 */
package com.syrefen.feeds.ui.feed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.ViewMode
import com.syrefen.api.mobile.entities.Feed
import com.syrefen.auth.service.AuthServiceFactory
import com.syrefen.events.EventsRepository
import com.syrefen.feeds.FeedSource
import com.syrefen.network.ApiException
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The feed [imageItem] of the event: loaded from the server into the stored themes, then its one
 * theme's posts, the list of its themes, or the empty state; the sign-in prompt when the server
 * asks for a signed-in attendee.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class FeedViewModelImpl(
    override val imageItem: FeedParams,
    private val context: Context,
    private val source: FeedSource,
    private val events: EventsRepository,
    override val authFactory: AuthServiceFactory,
) : ViewModel(), FeedViewModel {

    override val title: String? = imageItem.title

    override val themeState: FeedThemeState = when (imageItem.viewMode) {
        ViewMode.Default -> FeedThemeState.LIGHT
        ViewMode.Modal -> FeedThemeState.DARK
        ViewMode.Menu -> FeedThemeState.TRANSPARENT
    }

    override val themesSource = FeedAppearance(events)

    override var isPendingRefresh = false

    /** Counts the loads asked for; each new one restarts the load. */
    private val loads = MutableStateFlow(0)

    /**
     * Eagerly shared in viewModelScope, so the first load starts when the view model is created,
     * not when the view subscribes.
     */
    override val selectedFlow: StateFlow<FeedPostsStateItem> = loads
        .flatMapLatest { load() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, FeedPostsStateItem.Loading)

    private fun load(): Flow<FeedPostsStateItem> = flow {
        emit(FeedPostsStateItem.Loading)
        try {
            // Must finish before the rows are read, so that the stored themes match the server.
            source.update(imageItem.eventId, imageItem.feedId)
        } catch (e: CancellationException) {
            // Rethrown so that a load cancelled by refresh or by the scope is not shown as an
            // Error.
            throw e
        } catch (e: Throwable) {
            // A 401 ApiException gives the Theme state (the sign-in prompt); any other failure
            // gives an Error with a message built from the throwable.
            emit(if (e is ApiException && e.code == 401) FeedPostsStateItem.Theme else FeedPostsStateItem.Error(y3_2.a(e, context)))
            // No rows are observed after a failure until the next refresh.
            return@flow
        }
        // distinctUntilChanged drops repeats: renaming one of three stored themes still maps to
        // Themes, so nothing new is emitted.
        emitAll(rows().map { rows ->
            val themeId = imageItem.themeId
            when {
                // A theme named by the screen (a push, a link) opens its posts directly.
                themeId != null -> FeedPostsStateItem.Posts(imageItem.feedId, themeId, null)
                rows.isEmpty() -> FeedPostsStateItem.Content
                // Example: a single stored row with themeId 7 opens Posts(feedId, 7, null) without
                // showing the themes list.
                rows.size == 1 -> FeedPostsStateItem.Posts(imageItem.feedId, rows[0].themeId, null)
                else -> FeedPostsStateItem.Themes(imageItem.feedId)
            }
        }.distinctUntilChanged())
    }

    /**
     * Switches to the rows of the new locale whenever the event's locale changes.
     */
    private fun rows() = events.observeLocale(imageItem.eventId)
        .flatMapLatest { locale -> source.observeThemes(imageItem.eventId, imageItem.feedId, locale) }

    /**
     * Emits only while the first row belongs to feedId; an empty list or another feed's rows emit
     * nothing.
     */
    override fun theme(feedId: Long): Flow<Feed.Theme> = rows()
        .filter { rows -> rows.isNotEmpty() && rows[0].feedId == feedId }
        .map { rows -> Feed.Theme(id = rows[0].themeId, title = rows[0].name) }

    override fun refresh() {
        // Increments rather than sets, since a StateFlow ignores a value equal to its current one.
        loads.value++
    }
}
