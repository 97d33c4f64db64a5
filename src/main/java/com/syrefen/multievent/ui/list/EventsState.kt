package com.syrefen.multievent.ui.list

import android.text.StaticLayout
import com.syrefen.Theme

/**
 * What the list of events shows.
 */
sealed interface EventsState

/**
 * Nothing has been asked for yet.
 */
object Initialisation : EventsState

/**
 * The events are being fetched.
 */
object Loading : EventsState

/**
 * The events, past ones first, then the advertisement item; [headerDescription] is the number of
 * upcoming events and the laid-out header above them, or null when no event is past.
 */
data class EventsData(
    val eventsList: List<Any>,
    val iconItem: IconItem?,
    val headerDescription: Pair<Int, StaticLayout>?,
    val theme: Theme,
) : EventsState

/**
 * Fetching the events failed.
 */
data class LoadError(val error: Throwable) : EventsState
