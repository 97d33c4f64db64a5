/*
 * Emits profile and course-settings pairs for one event until it is cancelled. Profile updates
 * pass through FlowCollectorSwitch, skip consecutive duplicates and are produced on IO. For each
 * value from observeCourses, flatMapLatest switches to a fresh settings flow and cancels the
 * previous one.
 */
package com.syrefen.catalogs.catalog

import com.syrefen.attendees.ui.details.FlowCollectorSwitch
import com.syrefen.attendees.ui.details.chat.DispatchFlow
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.profile.data.ProfileRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn

@OptIn(ExperimentalCoroutinesApi::class)
suspend fun FlowCollector<Any?>.flatMapLatestBlock(
    profiles: ProfileRepository2,
    locales: EventsRepository,
    settings: TokenSource,
    eventId: Long,
) {
    val profile = FlowCollectorSwitch(profiles.observeProfile(eventId), 21)
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)
    val courses = DispatchFlow(
        locales.observeCourses(eventId)
            .flatMapLatest { locale -> settings.observe(eventId, locale) },
        2
    )

    // combine emits nothing until both flows have produced a value, then re-emits whenever either
    // changes.
    emitAll(combine(profile, courses, ::Pair))
}
