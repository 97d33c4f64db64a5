package com.syrefen.feeds.ui.themes

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.events.EventsRepository
import com.syrefen.feeds.FeedSource
import com.syrefen.feeds.ui.theme.FeedTheme
import flow.a_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import logging.Logger

/**
 * The themes of the feed [args]: the stored ones in the event's content locale, each with its
 * colour and unread mark, brought up to date from the server.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class FeedThemesViewModel(
    val args: Params,
    private val colors: IntArray,
    events: EventsRepository,
    internal val source: FeedSource,
) : ViewModel(), ThemesSource {

    /** Set on the first resume of the view; later resumes refresh the themes. */
    var viewResumed = false

    /** Starts from an empty list, so collectors see no themes rather than null before the first emission. */
    val themes: StateFlow<List<Theme>> = events.observeLocale(args.eventId)
        .flatMapLatest { locale -> source.observeThemes(args.eventId, args.feedId, locale) }
        .map { rows ->
            rows.map { row ->
                // The colour is picked from the first letter of the theme name; modulo keeps the
                // index inside the palette, an empty name uses index 0.
                val color = colors[(row.name.firstOrNull()?.code ?: 0) % colors.size]
                val message = row.lastMessage?.replace("\n", " ")?.trim()
                Theme(row.feedId, row.themeId, row.name, row.badge, color, message, row.lastMessage.hashCode())
            }
        }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}

internal suspend fun FeedThemesViewModel.updateThemes() {

    // Cancellation is rethrown so it still stops the coroutine; any other failure is only logged
    // and never reaches the caller.
    try {
        source.update(args.eventId, args.feedId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Logger.log("FeedThemesViewModel", 2, "Unable to update feed themes.", e)
    }
}

/** Opens the picked theme's posts with the screen's event and component and the theme's ids. */
internal fun ThemesSource.onSelected(context: Context, theme: Theme) {
    val params = (this as FeedThemesViewModel).args
    a_2.c(context).e(FeedTheme(params.eventId, theme.name, params.componentId, theme.feedId, theme.themeId))
}
