package com.syrefen.profile.data

import kotlinx.coroutines.flow.Flow

/**
 * The user's profile of an event, as the event's screens read it. The placeholder profile has id
 * -1: an event with no stored profile reads as -1.
 */
interface ProfileRepository {

    suspend fun getProfileId(eventId: Long): Long

    fun observeProfileId(eventId: Long): Flow<Long>

    fun observeProfile(eventId: Long): Flow<Profile2>

    suspend fun getProfileGroups(profileId: Long): List<ProfileGroup2>
}
