/*
 * Turns a stream of event settings into a stream of role-match results. Each settings value
 * switches to its event's profile, and each profile value switches to that profile's role ids,
 * which are read on the IO dispatcher.
 */
package com.syrefen.profile.data

import com.syrefen.profile.data.EventSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers

/**
 * Re-evaluates each event settings value against the roles of the event's profile.
 */
internal fun Flow<EventSettings>.filterByGroups(profiles: ProfileRepository2): Flow<Any?> =
    flatMapLatest { settings ->
        val eventProfileFlow = profiles.observeProfile(settings.id)
        // Because flatMapLatest is used, a new profile cancels the role query for the previous
        // one, so stale role ids never reach roleMatches.
        eventProfileFlow.flatMapLatest { profile2 ->
            (profiles as RoomProfilesRepository).database
                .profileRoleDao()
                .observeRoleIds(profile2.id)
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
                .map { it.roleMatches(settings, profile2) }
        }
    }.flowOn(Dispatchers.IO)
