/*
 * Turns a query into a flow of search states: a hint for a blank query, otherwise loading, then
 * matches, a no-results message or an error. Every search fetches the installation's events again
 * and filters them on the device.
 */
package com.syrefen.multievent.ui.search

import android.content.Context
import com.syrefen.R
import com.syrefen.api.ApiService
import com.syrefen.app.AppPreferences
import com.syrefen.multievent.ui.list.EventItem
import io.sentry.Z0_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Searches the events of this installation by their title, place and date text.
 */
class EventsSearchModel(private val context: Context) : KoinComponent {

    private val api by inject<ApiService>()

    private val preferences by inject<AppPreferences>()

    /** The states of the search for [query]: loading, then the events found or why none are. */
    fun search(query: String): Flow<State> = flow {
        // A blank query, including only spaces, neither fetches nor emits Loading.
        if (query.isBlank()) {
            emit(Empty(context.getString(R.string.events_search_hint)))
            return@flow
        }
        emit(Loading)
        val found = try {
            // Rows that Z0_2 maps to null are dropped. The query is trimmed, so " conf " matches
            // like "conf".
            api.getInstallEvents(preferences.installationId).mapNotNull { Z0_2(context, 25).x(it) }.filter { it.matches(query.trim()) }
        } catch (e: CancellationException) {
            // Rethrown so that a search cancelled by a newer query ends quietly instead of being
            // shown as an error.
            throw e
        } catch (e: Exception) {
            emit(Error(e.message ?: context.getString(R.string.events_search_error)))
            return@flow
        }
        emit(if (found.isEmpty()) LoadingMessage(context.getString(R.string.events_search_empty, query)) else SearchResults(found))
    }

    /**
     * A case-insensitive substring test over the non-null title, subtitle and detail; "conf"
     * matches the title "Tech Conference".
     */
    private fun EventItem.matches(query: String) =
        listOfNotNull(title, subtitle, detail).any { it.contains(query, ignoreCase = true) }
}
