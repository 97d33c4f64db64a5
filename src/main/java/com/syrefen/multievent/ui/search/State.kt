package com.syrefen.multievent.ui.search

import com.syrefen.multievent.ui.list.EventItem

/**
 * A state of the events search, as the search screen shows it.
 */
sealed interface State

/** The search runs. */
data object Loading : State

/** A message instead of results, such as while the query is too short. */
data class LoadingMessage(val description: String) : State

/** The events found for the query. */
data class SearchResults(val events: List<EventItem>) : State

/** The events found, with the input highlighted. */
data class Highlighted(val events: List<EventItem>) : State

/** The events of the recent searches. */
data class RecentSearches(val events: List<EventItem>) : State

/** The search failed; [description] tells why. */
data class Error(val description: String) : State
