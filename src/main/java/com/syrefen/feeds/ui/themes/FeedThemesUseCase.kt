/*
 * Emits the stored themes for an event, feed and locale, mapped to FeedThemeRecord, and emits
 * again whenever the query's result changes.
 */
package com.syrefen.feeds.ui.themes

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.syrefen.feeds.FeedSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The query runs and is mapped on Dispatchers.IO. distinctUntilChanged drops a result equal to the
 * last one, so a table change that leaves these rows alone emits nothing. emitAll suspends the
 * collector for as long as the query flow runs.
 */
internal suspend fun FlowCollector<List<FeedThemeRecord>>.collectThemes(
    eventId: Long,
    feedId: Long,
    locale: String,
    source: FeedSource
) =
    emitAll(
        source.queries
            .selectThemes(eventId, feedId, locale)
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map { rows -> rows.map { it.toRecord() } }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
    )
