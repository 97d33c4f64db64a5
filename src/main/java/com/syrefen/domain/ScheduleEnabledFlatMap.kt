/*
 * Maps each selected event ID to whether its schedule is enabled, restarting the lookup whenever
 * the ID or that event's locale changes.
 */
package com.syrefen.domain

import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Schedule is disabled while no event is selected (`-1`).
 */
internal fun isScheduleEnabled(
    eventIds: Flow<Long>,
    events: EventsRepository,
    tokens: TokenSource
): Flow<Boolean> =
    eventIds.flatMapLatest {
        // Any ID other than -1 counts as enabled only while the token source emits a non-null
        // value.
        when (it) {
                -1L -> flowOf(false)
                else -> events.localeFlow(it).flatMapLatest { locale -> tokens.scheduleEnabled(it, locale) }
                    .map { enabled -> enabled != null }
        }
    }
